/*
 * Sets RESULT_OK on the handler's activity with the share outcome under SHARE_SUCCESS, then
 * finishes it. RESULT_OK is sent whether or not the share succeeded, so callers read the extra to
 * tell.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

class ShareResultRunnable implements Runnable {
	final ShareResultHandler handler;
	final boolean success;
	
	ShareResultRunnable(ShareResultHandler handler, boolean success) {
		this.handler = handler;
		this.success = success;
	}

	@Override
	public void run() {
		Intent data = new Intent();
		data.putExtra(IntentExtras.SHARE_SUCCESS, success);
		handler.activity.setResult(Activity.RESULT_OK, data);	
		handler.activity.finish();
	}
}
