/*
 * Click handler that opens NavUserCenterActivity through NavHomeActivity9.openActivity, with the
 * home activity as the starting screen. The clicked view is not read, so several views can share
 * it.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.NavHomeActivity9;
import com.cyvino.taobao.demo.m1.NavUserCenterActivity;

/**
 * Opens the user centre, which lists the favourites.
 */
public class FavoriteClickListener implements View.OnClickListener {

	final NavHomeActivity9 activity;

	public FavoriteClickListener(NavHomeActivity9 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NavHomeActivity9.openActivity(activity, NavUserCenterActivity.class);
	}
}
