/*
 * Watches page load progress in the user center web view and, at 100 percent, sends message 0 to
 * the activity's handler, which ends loading.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cyvino.taobao.demo.m1.NavUserCenterActivity;

public class UserCenterChromeClient extends WebChromeClient {

    	@Override
    	public void onProgressChanged(WebView view, int progress) {
    		if (progress == 100) {
    			NavUserCenterActivity.getHandler(activity).sendEmptyMessage(0);
    		}
    	}
    	final NavUserCenterActivity activity;
    	public UserCenterChromeClient(NavUserCenterActivity activity) {
    		this.activity = activity;
    	}
    }
