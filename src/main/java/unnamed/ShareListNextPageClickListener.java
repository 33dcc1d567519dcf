/*
 * A click listener for the share list's next-page control: it advances the activity's page, then
 * starts loading from it, through two static helpers.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.sns.ShareListActivity;

public class ShareListNextPageClickListener implements View.OnClickListener {

    /**
     * The activity whose page state the two static calls change and then read.
     */
    final ShareListActivity activity;

    public ShareListNextPageClickListener(ShareListActivity shareListActivity) {
        this.activity = shareListActivity;
    }

    @Override
    public void onClick(View view) {
        // Order matters: the page is changed first, then loading reads it.
        ShareListActivity.nextPage(activity);
        ShareListActivity.loadPageFrom(activity);
    }
}
