/*
 * Home-3 search entry: each click opens SearchActivity through NavHomeActivity3.openActivity,
 * starting from the activity held since construction.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.NavHomeActivity3;
import com.cyvino.taobao.demo.m1.SearchActivity;

/**
 * 搜索点击事件
 */
public class NavHome3SearchClickListener implements View.OnClickListener {

	final NavHomeActivity3 activity;

	public NavHome3SearchClickListener(NavHomeActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The clicked view is not used, so any view can share this listener.
		NavHomeActivity3.openActivity(activity, SearchActivity.class);
	}

}
