/*
 * Click listener that opens SearchActivity through the activity's startOtherActivity; the tapped
 * view is ignored, so it can be attached to any search control.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.NavHomeActivity;
import com.cyvino.taobao.demo.m1.SearchActivity;

/**
 * 搜索点击事件
 */
public class NavHomeLuffaClickListener implements View.OnClickListener {

	final NavHomeActivity activity;

	public NavHomeLuffaClickListener(NavHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startOtherActivity(SearchActivity.class);
	}
}
