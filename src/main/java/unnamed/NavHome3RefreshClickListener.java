/*
 * Home-3 refresh button: a tap that CommonUtil.isFastDoubleClick flags as a quick repeat returns
 * at once. Any other tap shows the pop dialog and calls ContextHelper.reload with the activity's
 * context.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.NavHomeActivity3;
import com.google.chinese.ly.util.CommonUtil;

public class NavHome3RefreshClickListener implements View.OnClickListener {
	
	
	final NavHomeActivity3 activity;
	
	public NavHome3RefreshClickListener(NavHomeActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 防止多次点击重复请求服务端
		if (CommonUtil.isFastDoubleClick()) {
			return;
		}
		// The dialog is shown before the refresh starts. Nothing in this listener closes it.
		activity.showPopDialog();
		ContextHelper.reload(activity.getContext());
	}

}
