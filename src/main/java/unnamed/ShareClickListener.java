/*
 * Opens a share with the activity's share text from buildShareText and the product's first picture
 * URL.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.ShareProductActivity;

public class ShareClickListener implements View.OnClickListener {
	
	final ShareProductActivity activity;
	
	public ShareClickListener(ShareProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String picurl = "";
		// With a null or empty picture list, picurl stays as initialised and the share is still
		// sent.
		if(ShareProductActivity.getProductInfo(activity).getAppPicUrls() != null && ShareProductActivity.getProductInfo(activity).getAppPicUrls().size()>0){
			picurl = ShareProductActivity.getProductInfo(activity).getAppPicUrls().get(0);
		}
		ContextHelper.share(activity.context, ShareProductActivity.buildShareText(activity, true),"分享到",picurl);	
	}
}
