/*
 * On click, sets ShareProductActivity's needs-refresh flag to true and then calls loadData. The
 * flag is set before loadData runs.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.ShareProductActivity;

public class ShareActionClickListener implements View.OnClickListener{

	final ShareProductActivity activity;

	public ShareActionClickListener(ShareProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ShareProductActivity.setNeedsRefresh(activity, true);
		ShareProductActivity.loadData(activity);
	}
}
