/*
 * When a page reaches 100% progress, posts message 0 to the activity's handler. If an automatic
 * refresh was pending it clears that flag, and if a countdown was also active it shows the overlay
 * and clears the countdown flag.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cyvino.taobao.demo.m1.MiaoShaActivity;

public class MiaoShaChromeClient extends WebChromeClient{

	final MiaoShaActivity activity;
	
	public MiaoShaChromeClient(MiaoShaActivity c){
		activity = c;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		
		if (newProgress == 100) {//加载完毕后
			MiaoShaActivity.getHandler(activity).sendEmptyMessage(0);
			if (MiaoShaActivity.isAutoRefresh(activity)) {//计时控件设置
				if (MiaoShaActivity.isCountdownActive(activity)) {
					MiaoShaActivity.getOverlay(activity).setVisibility(View.VISIBLE);
					MiaoShaActivity.setCountdownActive(activity, false);
				}
				MiaoShaActivity.setAutoRefresh(activity, false);
				
			}
		}
	}
	
}
