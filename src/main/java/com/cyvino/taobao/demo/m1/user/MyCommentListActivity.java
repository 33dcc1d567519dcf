package com.cyvino.taobao.demo.m1.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.CommentReplayActivity;
import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.TaoBaoActivity;
import com.cyvino.taobao.demo.m1.vo.CommentInfo;

import unnamed.MyCommentAdapter;
import unnamed.MyCommentListTask;

/**
 * 我的评论: the comments this login wrote, with the latest reply to each (TaobaoappApi.getMyComment,
 * 10 a page; the footer loads the next page). Tapping one opens all its replies (CommentReplayActivity).
 */
public class MyCommentListActivity extends TaoBaoActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	private ListView listView;
	private MyCommentAdapter adapter;
	private int page = 1;

	public static ListView getListView(MyCommentListActivity activity) {
		return activity.listView;
	}

	public static MyCommentAdapter getAdapter(MyCommentListActivity activity) {
		return activity.adapter;
	}

	public static MyCommentAdapter setAdapter(MyCommentListActivity activity, MyCommentAdapter adapter) {
		activity.adapter = adapter;
		return adapter;
	}

	public static int getPage(MyCommentListActivity activity) {
		return activity.page;
	}

	public static int decrementPage(MyCommentListActivity activity) {
		return --activity.page;
	}

	@Override
	public View instanceTop() {
		View topView = super.instanceTop();
		TextView title = (TextView) topView.findViewById(R.id.txt_page_title);
		title.setText(R.string.title_my_comment);
		return topView;
	}

	@Override
	public View instanceCenter() {
		View view = getInflater().inflate(R.layout.user_list_activity, null);
		listView = (ListView) view.findViewById(R.id.user_list);
		View footerView = getInflater().inflate(R.layout.taobao_listfoot, null);
		listView.addFooterView(footerView);
		footerView.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		reload();
	}

	// 载入当前页 (also the no-network panel's refresh)
	@Override
	public void reload() {
		new MyCommentListTask(this).execute();
	}

	// 下一页
	@Override
	public void onClick(View v) {
		page++;
		reload();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (adapter != null && position < adapter.getCount()) {
			CommentInfo info = (CommentInfo) adapter.getItem(position);
			Intent intent = new Intent(context, CommentReplayActivity.class);
			intent.putExtra("appId", info.getAppId());
			startOtherActivity(intent);
		}
	}
}
