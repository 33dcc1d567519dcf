/*
 * Calls NavSearchActivity's static helpers in a fixed order: the tab-mode flag is set to true
 * before showPicMode runs, and the clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.NavSearchActivity;

/**
 * Tap handler that sets tab mode to true and then switches to picture mode.
 */
public class NavSearchShowPicModeClickListener implements View.OnClickListener {

	final NavSearchActivity searchActivity;

	public NavSearchShowPicModeClickListener(NavSearchActivity searchActivity) {
		super();
		this.searchActivity = searchActivity;
	}

	@Override
	public void onClick(View view) {
		NavSearchActivity.setTabMode(searchActivity, true);
		NavSearchActivity.showPicMode(searchActivity);
	}
}
