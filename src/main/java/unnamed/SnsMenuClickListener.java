/*
 * Switches the SNS screen's tab when one of its three tab layouts is clicked. The matching tab is
 * shown as selected with its own icon drawable, and the activity for that tab is started together
 * with the tab's text.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.cyvino.taobao.demo.m1.sns.CommentListActivity;
import com.cyvino.taobao.demo.m1.sns.SaySayListActivity;
import com.cyvino.taobao.demo.m1.sns.ShareListActivity;
import com.cyvino.taobao.demo.m1.sns.SnsActivity;

public class SnsMenuClickListener implements View.OnClickListener {

    final SnsActivity activity;

    public SnsMenuClickListener(SnsActivity snsActivity) {
        activity = snsActivity;
    }

    @Override
    public void onClick(View v) {
        // The cast throws ClassCastException if this listener is attached to anything other than a
        // LinearLayout.
        LinearLayout view = (LinearLayout) v;
        // Views are matched by reference, since View keeps Object.equals; a click from none of the
        // three layouts does nothing.
        if (view.equals(SnsActivity.getCommentLayout(activity))) {
            SnsActivity.selectTabFor(activity, (SnsActivity.getCommentTab(activity)), (SnsActivity.getCommentLayout(activity)), (SnsActivity.getCommentIcon(activity)), R.drawable.sns_comment_select);
            // The label is read at click time, so the text passed is whatever the tab shows then.
            SnsActivity.startTabActivity(activity, SnsActivity.getCommentTab(activity).getText().toString(), CommentListActivity.class);
        } else if (view.equals(SnsActivity.getShareTabLayout(activity))) {
            SnsActivity.selectTabFor(activity, SnsActivity.getShareTab(activity), SnsActivity.getShareTabLayout(activity), SnsActivity.getShareIcon(activity), R.drawable.sns_share_select);
            SnsActivity.startTabActivity(activity, SnsActivity.getShareTab(activity).getText().toString(), ShareListActivity.class);
        } else if (view.equals(SnsActivity.getChatTabLayout(activity))) {
            SnsActivity.selectTabFor(activity, SnsActivity.getChatTab(activity), SnsActivity.getChatTabLayout(activity), SnsActivity.getChatIcon(activity), R.drawable.sns_chat_select);
            SnsActivity.startTabActivity(activity, SnsActivity.getChatTab(activity).getText().toString(), SaySayListActivity.class);
        }
    }
}
