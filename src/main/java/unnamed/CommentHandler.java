/*
 * Turns the result of a submitted comment into either closing the comment screen or showing a
 * toast.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.cyvino.taobao.demo.m1.CommentActivity;

/**
 * Result of a submitted comment (what 1, obj = ProductComment). A saved comment closes the screen
 * with RESULT_OK, so the product page refreshes its comments; otherwise the server's message shows.
 */
public class CommentHandler extends Handler {

	final CommentActivity activity;

	public CommentHandler(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			activity.endLoading();
			ProductComment pc = (ProductComment) msg.obj;
			if (pc != null && pc.isStatus()) {
				activity.toastshow(activity.getString(R.string.submit_comment_success));
				// setResult must come before finish so that the caller receives RESULT_OK.
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else {
				// A null result shows the generic failure text instead of a server message.
				activity.toastshow(pc != null ? pc.getMsg() : activity.getString(R.string.facework_failure));
			}
			break;
		}
	}
}
