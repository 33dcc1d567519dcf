/*
 * Home-2 refresh button: taps that CommonUtil.isFastDoubleClick reports as quick repeats return at
 * once. Any other tap shows the activity's pop dialog, then calls ContextHelper.reload with its
 * context.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.NavHomeActivity2;
import com.google.chinese.ly.util.CommonUtil;

/**
 * 刷新
 */
public class NavHome2RefreshClickListener implements View.OnClickListener {

	final NavHomeActivity2 activity;

	public NavHome2RefreshClickListener(NavHomeActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 防止多次点击重复请求服务端
		if (CommonUtil.isFastDoubleClick()) {
			return;
		}
		activity.showPopDialog();
		ContextHelper.reload(activity.getContext());
	}
}
