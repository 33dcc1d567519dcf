/*
 * Opens SnsActivity from the home-10 SNS title view. It reads the AppDynamicinfo that
 * NavHome10SnsHandler stored in the view's tag and passes its type on, so a click always follows
 * the title last shown.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cyvino.taobao.demo.m1.NavHomeActivity10;
import com.cyvino.taobao.demo.m1.sns.SnsActivity;
import com.cyvino.taobao.demo.m1.vo.AppDynamicinfo;

/**
 * Opens the SNS list of the shown title's type.
 */
public class NavHome10SnsClickListener implements View.OnClickListener {

	final NavHomeActivity10 activity;

	public NavHome10SnsClickListener(NavHomeActivity10 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The tag is set by the title handler; until then the click does nothing.
		AppDynamicinfo info = (AppDynamicinfo) v.getTag();
		if (info != null) {
			Intent intent = new Intent(activity.getContext(), SnsActivity.class);
			// The type travels under the IntentExtras.SNS_TYPE key, and the intent is started
			// through the activity rather than directly.
			intent.putExtra(IntentExtras.SNS_TYPE, info.getAppType());
			activity.startOtherActivity(intent);
		}
	}
}
