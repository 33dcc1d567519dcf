/*
 * Every click, from whichever view, opens SearchActivity through the static
 * NavHomeActivity5.openActivity, starting from the activity held since construction.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.NavHomeActivity5;
import com.cyvino.taobao.demo.m1.SearchActivity;

/**
 * Opens the search screen on click, using the activity's own helper.
 */
public class NavHome5SearchClickListener implements View.OnClickListener {

	final NavHomeActivity5 activity;

	public NavHome5SearchClickListener(NavHomeActivity5 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NavHomeActivity5.openActivity(activity, SearchActivity.class);
	}
}
