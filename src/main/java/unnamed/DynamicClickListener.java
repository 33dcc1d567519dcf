package unnamed;

import android.content.Intent;
import android.view.View;

import com.cyvino.taobao.demo.m1.NavHomeActivity3;
import com.cyvino.taobao.demo.m1.sns.SnsActivity;
import com.cyvino.taobao.demo.m1.vo.AppDynamicinfo;

public class DynamicClickListener implements View.OnClickListener {
	
	final NavHomeActivity3 activity;

	public DynamicClickListener(NavHomeActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The tag holds the AppDynamicinfo last shown by DynamicTitleHandler. It is null before the
		// first tick, so the click is ignored.
		AppDynamicinfo dynamicInfo = (AppDynamicinfo)v.getTag();
		if(dynamicInfo != null) {
			String appType = dynamicInfo.getAppType();
			Intent intentSns = new Intent(activity.getContext(),SnsActivity.class);
			// Only the app type is passed to SnsActivity.
			intentSns.putExtra(IntentExtras.EXTRA_APP_TYPE, appType);
			activity.startOtherActivity(intentSns);
		}
		
	}

}
