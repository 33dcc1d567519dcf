package unnamed;

import android.content.Intent;
import android.view.View;

import com.cyvino.taobao.demo.m1.NavHomeActivity;
import com.cyvino.taobao.demo.m1.sns.SnsActivity;
import com.cyvino.taobao.demo.m1.vo.AppDynamicinfo;

public class NavHomeSnsClickListener implements View.OnClickListener{

	final NavHomeActivity activity;
	
	public NavHomeSnsClickListener(NavHomeActivity c){
		activity = c;
	}
	
	@Override
	public void onClick(View v) {
		// The tag is the AppDynamicinfo set by NavHomeSnsHandler; until it is set the click does
		// nothing.
		final AppDynamicinfo obj = (AppDynamicinfo) v.getTag();
		if(obj != null){
			Intent mmIntent = new Intent(activity.getContext(),SnsActivity.class);
			mmIntent.putExtra(IntentExtras.SNS_TYPE, obj.getAppType());
			activity.startOtherActivity(mmIntent);
		}
	}

}
