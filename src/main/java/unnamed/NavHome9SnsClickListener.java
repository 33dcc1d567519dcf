/*
 * Opens SnsActivity from the home-9 SNS title view. It reads the AppDynamicinfo kept in the view's
 * tag and passes its type under AppConstants.EXTRA_APP_TYPE. The intent is started through the
 * activity's startOtherActivity, and the shown title text itself is never read.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cyvino.taobao.demo.m1.NavHomeActivity9;
import com.cyvino.taobao.demo.m1.sns.SnsActivity;
import com.cyvino.taobao.demo.m1.vo.AppDynamicinfo;

public class NavHome9SnsClickListener implements View.OnClickListener {
    final NavHomeActivity9 activity;
    public NavHome9SnsClickListener(NavHomeActivity9 activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // The tag is the AppDynamicinfo that the title handler stores on the view. Until one is set
        // the tag is null and the click does nothing.
        AppDynamicinfo di = (AppDynamicinfo) v.getTag();
        if (di != null) {
            String type = di.getAppType();
            Intent intent = new Intent(activity.getContext(), SnsActivity.class);
            intent.putExtra(AppConstants.EXTRA_APP_TYPE, type);// 打开对应文章列表.
            activity.startOtherActivity(intent);
        }
    }
}
