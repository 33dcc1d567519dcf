package unnamed;

import android.content.Intent;
import android.view.View;

import com.cyvino.taobao.demo.m1.NavHomeActivity;
import com.cyvino.taobao.demo.m1.sns.CircleActivity;
import com.cyvino.taobao.demo.m1.vo.DynamicInfo;

public class NavHomeSnsClickListener implements View.OnClickListener{

	final NavHomeActivity activity;
	
	public NavHomeSnsClickListener(NavHomeActivity c){
		activity = c;
	}
	
	@Override
	public void onClick(View v) {
		// The tag is the DynamicInfo set by NavHomeSnsHandler; until it is set the click does
		// nothing.
		final DynamicInfo obj = (DynamicInfo) v.getTag();
		if(obj != null){
			obj.getAppType();
			Intent mmIntent = new Intent(activity.getContext(),CircleActivity.class);
			activity.startOtherActivity(mmIntent);
		}
	}

}
