/*
 * Home-2 search entry: every click opens SearchActivity through NavHomeActivity2.openActivity. The
 * clicked view is never read, so several views can share one instance.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.NavHomeActivity2;
import com.cyvino.taobao.demo.m1.SearchActivity;

/**
 * 搜索点击事件
 */
public class NavHome2SearchClickListener implements View.OnClickListener {

	final NavHomeActivity2 activity;

	public NavHome2SearchClickListener(NavHomeActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NavHomeActivity2.openActivity(activity, SearchActivity.class);
	}
}
