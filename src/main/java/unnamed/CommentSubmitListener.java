/*
 * Click listener that checks the comment text and passes it, with the rating, to the activity's
 * submit.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.cyvino.taobao.demo.m1.CommentActivity;

/**
 * Submit button of the comment editor: empty text is refused, otherwise the text and the whole
 * stars go to the activity.
 */
public class CommentSubmitListener implements View.OnClickListener {

	final CommentActivity activity;
	final EditText editText;
	final RatingBar ratingBar;

	public CommentSubmitListener(CommentActivity activity, EditText editText, RatingBar ratingBar) {
		this.activity = activity;
		this.editText = editText;
		this.ratingBar = ratingBar;
	}

	@Override
	public void onClick(View v) {
		String text = editText.getText().toString();
		// Only the exact empty string is refused; text made only of spaces is still submitted.
		if (text.equals("")) {
			activity.toastshow(activity.getString(R.string.submit_comment_empty));
		} else {
			// The cast drops any half star: a 3.5 rating is sent as "3".
			CommentActivity.triggerSubmit(activity, text, String.valueOf((int) ratingBar.getRating()));
		}
	}
}
