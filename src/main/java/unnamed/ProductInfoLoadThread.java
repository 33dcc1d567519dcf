/*
 * Loads a product page in order on a background thread. It fetches and stores the product detail,
 * posts it as message 1, then starts comment fetching. Next it fetches up to nine other products
 * and posts them as message 2. The detail and web view URL are stored on the activity before
 * message 1 is sent, so the Handler and tab listeners can read them. Any exception stops the
 * sequence and posts empty message -1, but messages already sent stay sent.
 */
package unnamed;

import android.os.Message;

import com.cyvino.taobao.demo.m1.ProductInfoActivity;
import com.cyvino.taobao.demo.m1.api.API;
import com.cyvino.taobao.demo.m1.api.JsonParser;
import com.cyvino.taobao.demo.m1.vo.ProductInfo;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductInfoLoadThread extends Thread {

	final ProductInfoActivity activity;
	
	public ProductInfoLoadThread(ProductInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			Map<String, String> params = new HashMap<String, String>();
			CommonRequestParams.addCommonParams(params, activity.context);
			// The detail request names the product under appNumIid, while the related-products
			// request below uses productid for the same value.
			params.put("appNumIid", ProductInfoActivity.getNumIid(activity));
			String sign = RequestSigner.sign(params,
					activity.context.getString(2131230735));
			params.put("sign", sign);
			InputStream in = HttpRequester.request(params,
					ApiHostConfig.getProductDetailUrl());
			String strResult = API.convertStreamToString(in);
			ProductInfoActivity.setData(activity, JsonParser.getProductDetail(strResult));
			ProductInfoActivity.setWebViewUrl(activity, ProductInfoActivity.getData(activity).getAppWapurl());
			Message msg = ProductInfoActivity.getHandler(activity).obtainMessage(
					1, ProductInfoActivity.getData(activity));
			ProductInfoActivity.getHandler(activity).sendMessage(msg);
			ProductInfoActivity.fetchComments(activity);
			Map<String, String> params2 = new HashMap<String, String>();
			CommonRequestParams.addCommonParams(params2, activity.context);
			params2.put("productid", ProductInfoActivity.getNumIid(activity));
			params2.put("pageno", "1");
			// Asks for page 1, with a page size of 9, of the products related to this one.
			params2.put("pagesize", "9");
			String sign2 = RequestSigner.sign(params2,
					activity.context.getString(2131230735));
			params2.put("sign", sign2);
			InputStream in2 = HttpRequester.request(params2,
					ApiHostConfig.getOtherProductUrl());
			String strResult2 = API.convertStreamToString(in2);
			List<ProductInfo> list = JsonParser.getOtherProduct(strResult2);
			Message msg2 = ProductInfoActivity.getHandler(activity).obtainMessage(
					2, list);
			ProductInfoActivity.getHandler(activity).sendMessage(msg2);
		} catch (Exception e) {
			e.printStackTrace();
			ProductInfoActivity.getHandler(activity).sendEmptyMessage(-1);
		}
	}

}
