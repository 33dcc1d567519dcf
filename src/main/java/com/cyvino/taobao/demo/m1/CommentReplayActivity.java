/*
 * A paged comment list for the app whose id arrives as the appId extra, with an input box for
 * posting a reply. Loading and posting run in CommentReplayLoadTask and CommentReplyTask, which
 * read and set this activity's page, adapter, list and refresh view through the static helpers.
 * Pull-to-refresh drives paging: onRefresh moves to the next page, while onRefreshed drops the
 * adapter and starts again from page 1.
 */
package com.cyvino.taobao.demo.m1;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.ui.PullToRefreshView;
import com.cyvino.taobao.demo.m1.vo.AppDynamicinfo;

import unnamed.CommentReplayClickListener;
import unnamed.CommentReplayAdapter;
import unnamed.PullToRefreshListener;
import unnamed.PullToRefreshCallback;
import unnamed.CommentReplayLoadTask;
import unnamed.CommentReplyTask;

public class CommentReplayActivity extends TaoBaoActivity implements
		 PullToRefreshListener, PullToRefreshCallback {
	private String appId;
	private CommentReplayAdapter commentAdapter;
	private PullToRefreshView refreshView;
	private ListView listView;
	private EditText commentInput;
	private Button sendButton;
	private final int PAGE_SIZE = 20;
	/**
	 * Pages count from 1, as in the other lists.
	 */
	private int page = 1;
	private AppDynamicinfo appDynamicInfo;
	/**
	 * Returns the adapter it stores, so a caller can assign and use it in one expression.
	 */
	public static CommentReplayAdapter setCommentAdapter(
			CommentReplayActivity activity, CommentReplayAdapter commentAdapter) {
		activity.commentAdapter = commentAdapter;
		return activity.commentAdapter;
	}

	private void loadComments() {
		CommentReplayLoadTask loadTask = new CommentReplayLoadTask(this);
		loadTask.execute(new Void[0]);
	}

	public static void triggerSubmit(CommentReplayActivity activity) {
		activity.submitComment();
	}

	public static EditText getCommentInput(CommentReplayActivity activity) {
		return activity.commentInput;
	}

	private void submitComment() {
		String comment = commentInput.getText().toString();
		// Only an exactly empty text is refused with a toast; whitespace-only text still goes to
		// CommentReplyTask.
		if (comment == null || comment.equals("")) {
			toastshow(getString(R.string.submit_comment_empty));
		} else {
			CommentReplyTask submitTask = new CommentReplyTask(this);
			submitTask.execute(new String[] { comment });
		}
	}

	@Override
	public View instanceCenter() {
		View contentView = getInflater().inflate(R.layout.taobao_comment_replay,
				null);
		refreshView = (PullToRefreshView) contentView
				.findViewById(R.id.refresh_root);
		listView = (ListView) contentView.findViewById(R.id.comment_list);
		commentInput = (EditText) contentView.findViewById(R.id.edit_context);
		sendButton = (Button) contentView.findViewById(R.id.btn_submit);
		refreshView.setRefreshCallback(this);
		refreshView.setRefreshListener(this);
		sendButton.setOnClickListener(new CommentReplayClickListener(this));
		return contentView;
	}

	@Override
	public View instanceBottom() {
		return null;
	}

	@Override
	public View instanceTop() {
		View top = super.instanceTop();
		TextView text = (TextView) top.findViewById(R.id.content_title);
		text.setText(getString(R.string.taobao_comment_list_title));
		return top;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		appId = (String) getIntent().getSerializableExtra("appId");
		super.onCreate(savedInstanceState);
		// With no appId, or an empty one, nothing is loaded and the list stays empty.
		if (appId != null && !appId.equals("")) {
			loadComments();
		}
	}

	/**
	 * The adapter is cleared and page set back to 1 before loading, so getCommentAdapter returns
	 * null to the load task until a new adapter is stored.
	 */
	private void resetAndLoad() {
		this.commentAdapter = null;
		page = 1;
		loadComments();
	}

	@Override
	public void onRefresh(PullToRefreshView root) {
		nextPage();
	}

	/**
	 * The page advances before the load, so from page 1 a pull loads page 2; nothing in this class
	 * moves it back.
	 */
	private void nextPage() {
		page = page + 1;
		loadComments();
	}

	@Override
	public void onRefreshed(PullToRefreshView root) {
		resetAndLoad();
	}

	/**
	 * Lets other classes restart the list from the first page.
	 */
	public static void triggerReset(CommentReplayActivity activity) {
		activity.resetAndLoad();
	}

	public static String getAppId(CommentReplayActivity activity) {
		return activity.appId;
	}

	public static CommentReplayAdapter getCommentAdapter(
			CommentReplayActivity activity) {
		return activity.commentAdapter;
	}

	public static ListView getListView(CommentReplayActivity activity) {
		return activity.listView;
	}

	public static PullToRefreshView getRefreshView(
			CommentReplayActivity activity) {
		return activity.refreshView;
	}

	public static int getPage(CommentReplayActivity activity) {
		return activity.page;
	}

}
