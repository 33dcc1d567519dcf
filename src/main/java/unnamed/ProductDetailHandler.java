/*
 * Renders a product's title, price, stock, volume and picture as a small HTML page in the detail
 * activity's web view when it receives message 0, and shows a no-data toast if the message carries
 * no product.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cyvino.taobao.demo.m1.ProductDetailActivity;
import com.cyvino.taobao.demo.m1.vo.ProductInfo;

public class ProductDetailHandler extends Handler {
		final ProductDetailActivity activity;
		public ProductDetailHandler(ProductDetailActivity activity) {
			this.activity = activity;
		}

		@Override
	    public void handleMessage(Message msg) {
	        super.handleMessage(msg);
	    	ProductInfo info;
	    	switch (msg.what) {
	    	case 0:
	    		info = (ProductInfo)msg.obj;
	        	if (info != null) {
	        		// Each field follows its localized label, the fields are separated by
	        		// paragraph tags, and the picture URL is placed unquoted in the img src.
	        		String contentHtml = "<p>"+activity.getString(R.string.title)+info.getAppTitle()+"<p>"
	        		+activity.getString(R.string.tv_productdetail_price)+info.getAppPrice()+"<p>"
	        		+activity.getString(R.string.tv_productdetail_stocks)+info.getAppStocks()+"<p>"
	        		+activity.getString(R.string.tv_productdetail_volume)+info.getAppVolume()+"<p>"
	        		+activity.getString(R.string.image)+"<img src="+info.getAppPicUrl()+"></img>";
	        		ProductDetailActivity.getWebView(activity).loadDataWithBaseURL("", contentHtml, "text/html", "utf-8", contentHtml);
	        	} else {
	        		activity.toastshow(activity.getString(R.string.no_webview_data));
	        	}
	    		break;
	    	}
	    }
	}
