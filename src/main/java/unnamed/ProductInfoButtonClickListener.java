/*
 * Routes clicks on the product page's three tabs to their screens. The web tab opens the product's
 * web view URL. The comments and detail tabs each open their screen with the product's num_iid.
 * Clicks on any other view, or before loading ends, do nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cyvino.taobao.demo.m1.ProductCommentActivity;
import com.cyvino.taobao.demo.m1.ProductDetailActivity;
import com.cyvino.taobao.demo.m1.ProductInfoActivity;
import com.cyvino.taobao.demo.m1.WebViewInClientActivity;

public class ProductInfoButtonClickListener implements View.OnClickListener {

	final ProductInfoActivity activity;
	
	public ProductInfoButtonClickListener(ProductInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Ignores every tab until loading is done: a num_iid of "0", no web view URL or no product
		// info does nothing. getNumIid must not be null here.
		if (ProductInfoActivity.getNumIid(activity).equals("0") || ProductInfoActivity.getWebViewUrl(activity) == null 
				|| ProductInfoActivity.getData(activity) == null)
			;
		else if (v.equals(ProductInfoActivity.getWebTab(activity))) {
			Intent intent = new Intent(activity.context, WebViewInClientActivity.class);			
		    // The URL goes under the webviewurl extra; the guard above has already ruled out null.
		    intent.putExtra("webviewurl", ProductInfoActivity.getWebViewUrl(activity));
			activity.startOtherActivity(intent);
		} else if (v.equals(ProductInfoActivity.getCommentsTab(activity))) {
			Intent intent = new Intent(activity.context, ProductCommentActivity.class);
			// The comments and detail screens both receive the id under the same num_iid key.
			intent.putExtra("num_iid", ProductInfoActivity.getNumIid(activity));
			activity.startOtherActivity(intent);
		} else if (v.equals(ProductInfoActivity.getDetailTab(activity))) {
			Intent intent = new Intent(activity.context, ProductDetailActivity.class);
			intent.putExtra("num_iid", ProductInfoActivity.getNumIid(activity));
			activity.startOtherActivity(intent);
		}
	}

}
