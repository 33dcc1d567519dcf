/*
 * Shows paged comments for one item, identified by the "num_iid" extra, in a pull-to-refresh list.
 * A button opens CommentActivity for the same item. onCreate reads the id and requests page one.
 * CommentAsyncListener hands each response back through the static handleResult. showComments then
 * fills or refreshes the adapter, or on an empty page steps the page back and shows a last-page
 * toast. A pull asks for the next page or resets to page one. onRestart also resets, so coming
 * back to this screen reloads from the first page.
 */
package com.cyvino.taobao.demo.m1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.api.JsonParser;
import com.cyvino.taobao.demo.m1.ui.PullToRefreshView;
import com.cyvino.taobao.demo.m1.vo.CommentInfo;
import com.ixrivan.ui.asyncdata.AsyncListener;

import java.util.List;

import unnamed.ApiHostConfig;
import unnamed.AsyncDataRequest;
import unnamed.CommentAdapter;
import unnamed.CommentAsyncListener;
import unnamed.CommentItemClickListener;
import unnamed.PullToRefreshCallback;
import unnamed.PullToRefreshListener;

public class ProductCommentActivity extends TaoBaoActivity implements View.OnClickListener, PullToRefreshListener,PullToRefreshCallback {

	private String numIid;
	private ListView commentListView;
	private CommentAdapter adapter;
	/**
	 * loadNextPage increments this before requesting, and showComments decrements it when that
	 * page comes back empty.
	 */
	private int page = 1;
	private int pageSize = 20;
	
	private View commentButton;
	
	private PullToRefreshView refreshView;
	
	// -----call back
	AsyncListener asyncListener = new CommentAsyncListener(this);
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// String.valueOf accepts the long put by ProductDetailActivity.createIntent. A missing
		// extra becomes the text "null" rather than a null reference.
		numIid = String.valueOf(getIntent().getSerializableExtra("num_iid"));

		// start Task
		loadComments();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_comment:
			openCommentActivity();
			break;
		}
	}
	
	//// -------Service sector
	private void loadComments() {
		showPopDialog();
		// Sends item id, page size and page number as strings. The result arrives at
		// asyncListener, which calls handleResult.
		AsyncDataRequest.createCommentRequest(ApiHostConfig.getCommentListUrl(), 
				numIid, 
				String.valueOf(pageSize), 
				String.valueOf(page), 
				context).getAsyncData(asyncListener);
	}

	public static void handleResult(ProductCommentActivity commentActivity, Object result) {
		commentActivity.showComments(result);
	}
	private void showComments(Object result) {
		List<CommentInfo> resultList = JsonParser.getCommentList(result.toString());
		if(resultList!=null&&resultList.size()>0) {
			if(adapter==null) {
				adapter = new CommentAdapter(context);
				adapter.refresh(resultList);
				commentListView.setAdapter(adapter);
			}else {
				// An existing adapter takes the new page through refresh with true as the second
				// argument.
				adapter.refresh(resultList, true);
			}
		}else {
			// last page
			page--;// reset page
			// Unlike the search activities, the end of the list is signalled with a toast rather
			// than a handler message.
			toastshow(getString(R.string.str_last_page));
		}
	}
	
	
	
	
	//Refresh
	
	public static PullToRefreshView getRefreshView(
			ProductCommentActivity commentActivity) {
		
		return commentActivity.refreshView;
	}
	
	private void resetAndLoad() {
		// With the adapter cleared, the next result builds a new adapter and replaces the list
		// contents.
		adapter = null;
		page = 1;
		loadComments();
	}
	
	private void loadNextPage() {
		page++;
		loadComments();
	}
	
	private void openCommentActivity() {
		// The item id is passed on in the string form read in onCreate.
		Intent intent = new Intent(context, CommentActivity.class);
		intent.putExtra("num_iid", numIid);
		startOtherActivity(intent);
	}

	@Override
	public void onRefresh(PullToRefreshView view) {
		loadNextPage();
	}
	@Override
	public void onRefreshed(PullToRefreshView view) {
		resetAndLoad();
	}
	
	/////-----others
	public static CommentAdapter getAdapter(
			ProductCommentActivity commentActivity) {
		return commentActivity.adapter;
	}


	@Override
	public View instanceBottom() {
		return null;
	}


	@Override
	public View instanceCenter() {
		View view = getInflater().inflate(R.layout.product_comment_activity, null);
		commentButton = view.findViewById(R.id.btn_comment);
		commentButton.setVisibility(View.VISIBLE);
		commentButton.setOnClickListener(this);
		// The pull callbacks go to onRefresh and onRefreshed below, which drive paging.
		refreshView = (PullToRefreshView) view.findViewById(R.id.pull_refresh_view);
		refreshView.setRefreshCallback(this);
		refreshView.setRefreshListener(this);
		
		commentListView = (ListView) view.findViewById(R.id.comments_list);
		commentListView.setOnItemClickListener(new CommentItemClickListener(ProductCommentActivity.this));
		
		return view;
	}


	@Override
	public View instanceTop() {
		View view = super.instanceTop();
		TextView pageTitle = (TextView) view.findViewById(R.id.txt_page_title);
		pageTitle.setText(getString(R.string.str_title_comments));
		return view;
	}


	@Override
	protected void onRestart() {
		super.onRestart();
		// Any return to this activity, for example from CommentActivity, clears the adapter and
		// reloads page one.
		resetAndLoad();
	}
}
