/*
 * Home-5 refresh button: a tap not flagged as a quick repeat shows the activity's pop dialog and
 * then calls ContextHelper.reload with the activity's context.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.NavHomeActivity5;
import com.google.chinese.ly.util.CommonUtil;

public class NavHome5RefreshClickListener implements View.OnClickListener {

	final NavHomeActivity5 activity;
	
	public NavHome5RefreshClickListener(NavHomeActivity5 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Repeated quick taps are ignored, so a single burst starts only one reload and one
		// dialog.
		if (!CommonUtil.isFastDoubleClick()) {
			activity.showPopDialog();
			ContextHelper.reload(activity.getContext());
		}
	}
}
