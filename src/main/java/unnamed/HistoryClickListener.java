/*
 * Click handler that opens ProductViewHistory through NavHomeActivity9.openActivity. The clicked
 * view is not read, so one instance can serve several views.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.NavHomeActivity9;
import com.cyvino.taobao.demo.m1.user.ProductViewHistory;

/**
 * Opens the products this login has viewed.
 */
public class HistoryClickListener implements View.OnClickListener {

	final NavHomeActivity9 activity;

	public HistoryClickListener(NavHomeActivity9 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NavHomeActivity9.openActivity(activity, ProductViewHistory.class);
	}
}
