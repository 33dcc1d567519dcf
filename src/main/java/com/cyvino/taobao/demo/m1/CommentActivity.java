/*
 * A screen for writing a product comment: a text box capped at 140 characters with a live counter,
 * a rating bar and a submit button whose listener gets both inputs. Submitting shows the waiting
 * dialog and sends an async request for the item id taken from the intent. Separate listener and
 * handler objects built with this activity reach its private handler, parsing and submit steps
 * through the static helpers.
 */
package com.cyvino.taobao.demo.m1;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.api.JsonParser;
import com.ixrivan.ui.asyncdata.AsyncListener;

import unnamed.AsyncDataRequest;
import unnamed.ApiHostConfig;
import unnamed.CommentHandler;
import unnamed.CommentSubmitListener;
import unnamed.CommentRequestListener;
import unnamed.TextLengthLimiter;
import unnamed.ProductComment;

public class CommentActivity extends TaoBaoActivity{
	private static final int MAX_LENGTH = 140;
	private TextLengthLimiter textLimiter;
	private TextView countText;
	private String itemId;
	private final int MODE_NEW = 0;
	private final int MODE_REPLY = 1;
	
	@Override
	public View instanceCenter() {
		//叠加评论视图
		View contentView = getInflater().inflate(R.layout.taobao_comment_add,null);
		EditText editContent = (EditText) contentView.findViewById(R.id.edit_context);
		countText= (TextView) contentView.findViewById(R.id.text_charlimit_count);
		textLimiter=new TextLengthLimiter(editContent, countText, MAX_LENGTH);
		RatingBar ratingbar = (RatingBar) contentView.findViewById(R.id.rating);
		Button submit = (Button) contentView.findViewById(R.id.btn_submit);
		submit.setOnClickListener(new CommentSubmitListener(this, editContent, ratingbar));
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
		text.setText(getString(R.string.submit_new_comment));
		return top;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// String concatenation turns a missing num_iid extra into the text "null" rather than a
		// null itemId, and turns a numeric extra into its decimal text.
		itemId=getIntent().getSerializableExtra("num_iid")+"";
	}
	
	private Handler handler = new CommentHandler(this);

	AsyncListener listener = new CommentRequestListener(this);
	

	public static Handler getHandler(CommentActivity activity) {
		return activity.handler;
	}

	public static void handleResponse(CommentActivity activity, Object resp) {
		activity.parseResponse(resp);
	}

	public static void triggerSubmit(CommentActivity activity, String comment, String rate) {
		activity.submitComment(comment, rate);
	}

	/**
	 * Parses the response text into a ProductComment and posts it as message 1 to the handler, so
	 * the result is handled on the handler's thread whatever thread called this.
	 */
	private void parseResponse(Object response) {
		ProductComment pc = JsonParser.productComment(response.toString());
		Message msg = handler.obtainMessage(1, pc);
		handler.sendMessage(msg);
	}
	
	private void submitComment(String comment, String rate) {
		// itemId must already be set by onCreate; the request sends it with the comment text and
		// rating.
		super.showPopDialog();
		AsyncDataRequest.commentRequest(ApiHostConfig.commentUrl(), itemId, comment, rate, context)
				.getAsyncData(listener);
	}


}
