package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.NavSearchActivity;

/**
 * Tap handler that sets tab mode to true, like the start listener, but switches to list mode.
 */
public class NavSearchResetClickListener implements View.OnClickListener {

	final NavSearchActivity searchActivity;

	public NavSearchResetClickListener(NavSearchActivity searchActivity) {
		super();
		this.searchActivity = searchActivity;
	}

	@Override
	public void onClick(View view) {
		NavSearchActivity.setTabMode(searchActivity,true);
		NavSearchActivity.showListMode(searchActivity);
	}
}
