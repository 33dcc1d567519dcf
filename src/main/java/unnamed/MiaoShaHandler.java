/*
 * Updates the activity after page events, and every message first ends the loading indicator.
 * Message 0 picks active or grey back and forward drawables from the WebView's history; -1 shows a
 * failure toast and the no-network view.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cyvino.taobao.demo.m1.MiaoShaActivity;
import com.cyvino.taobao.demo.m1.R;

public class MiaoShaHandler extends Handler{

	final MiaoShaActivity activity;
	
	public MiaoShaHandler(MiaoShaActivity c){
		activity = c;
	}
	
	@Override
	public void  handleMessage(Message msg){
		super.handleMessage(msg);
		activity.endLoading();
		// Message 0 comes from MiaoShaChromeClient when a page completes, and -1 from
		// MiaoShaWebViewClient on a load error.
		switch (msg.what) {
		case 0://加载结束
			if (MiaoShaActivity.getWebView(activity).canGoBack()) {
				MiaoShaActivity.getLeftButton(activity).setBackgroundResource(R.drawable.web_back);
			} else {
				MiaoShaActivity.getLeftButton(activity).setBackgroundResource(R.drawable.web_back_gray);
			}
			if (MiaoShaActivity.getWebView(activity).canGoForward()) {
				MiaoShaActivity.getRightButton(activity).setBackgroundResource(R.drawable.web_forward);
			} else {
				MiaoShaActivity.getRightButton(activity).setBackgroundResource(R.drawable.web_forward_gray);
			}
			break;
			
		case -1:
			activity.toastshow("加载失败");
			activity.shownonet();
			break;
			
		}
		
	}
	
}
