/*
 * Click listener that calls the comment reply activity's submit trigger whenever the view it is
 * attached to is clicked.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.CommentReplayActivity;

public class CommentReplayClickListener implements View.OnClickListener {

    final CommentReplayActivity activity;

    public CommentReplayClickListener (CommentReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CommentReplayActivity.triggerSubmit(activity);
    }
}
