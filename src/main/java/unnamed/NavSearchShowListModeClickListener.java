/*
 * Both steps go through NavSearchActivity's static helpers, and the flag is set before
 * showListMode runs, so the mode switch already sees tab mode as true.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.NavSearchActivity;

/**
 * Tap handler that sets tab mode to true, like the pic-mode one, but switches to list mode.
 */
public class NavSearchShowListModeClickListener implements View.OnClickListener {

	final NavSearchActivity searchActivity;

	public NavSearchShowListModeClickListener(NavSearchActivity searchActivity) {
		super();
		this.searchActivity = searchActivity;
	}

	@Override
	public void onClick(View view) {
		NavSearchActivity.setTabMode(searchActivity,true);
		NavSearchActivity.showListMode(searchActivity);
	}
}
