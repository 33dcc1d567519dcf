/*
 * Reacts to async data state changes for the share list.
 */
package unnamed;

import com.cyvino.taobao.demo.m1.sns.ShareListActivity;
import com.ixrivan.ui.asyncdata.AsyncData;
import com.ixrivan.ui.asyncdata.AsyncListener;

public class ShareDataListener implements AsyncListener {

    final ShareListActivity activity;

    public ShareDataListener (ShareListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChange (AsyncData data, int state, Object result) {
        // State 2 hands the result to handleResult, then hides loading. State 3 only hides
        // loading. Other states are ignored, so loading stays shown.
        switch (state) {
            case 2:
                ShareListActivity.handleResult(activity, result);
                activity.hideLoading();
                break;
            case 3:
                activity.hideLoading();
                break;
        }
    }
}
