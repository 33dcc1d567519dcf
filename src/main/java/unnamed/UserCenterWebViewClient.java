/*
 * Keeps link navigation inside the user center web view and reports load errors to the activity's
 * handler as message -1.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvino.taobao.demo.m1.NavUserCenterActivity;

public class UserCenterWebViewClient extends WebViewClient {
    	@Override
    	public boolean shouldOverrideUrlLoading(WebView view, String url) {
    		// Loading the URL here and returning true stops the system from opening the link
    		// elsewhere.
    		view.loadUrl(url);
    		return true;
    	}
    	
    	final NavUserCenterActivity activity;
    	
    	public UserCenterWebViewClient(NavUserCenterActivity activity) {
    		this.activity = activity;
    	}

    	@Override
    	public void onReceivedError(WebView view, int errorCode, String description,
    			String failingUrl) {
    		NavUserCenterActivity.getHandler(activity).sendEmptyMessage(-1);
    	}
    }
