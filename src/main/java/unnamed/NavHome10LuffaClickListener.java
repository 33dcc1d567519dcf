/*
 * Any click on the search view opens SearchActivity through the activity's static startOther
 * helper, and the clicked view itself is never inspected.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.NavHomeActivity10;
import com.cyvino.taobao.demo.m1.SearchActivity;

/**
 * 搜索点击事件
 */
public class NavHome10LuffaClickListener implements View.OnClickListener {

	final NavHomeActivity10 activity;

	public NavHome10LuffaClickListener(NavHomeActivity10 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NavHomeActivity10.startOther(activity, SearchActivity.class);
	}
}
