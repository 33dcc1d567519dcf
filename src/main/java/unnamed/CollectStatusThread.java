/*
 * Runs a signed request for one product's collect status off the UI thread. It hands the parsed
 * CollectInfo to the activity's Handler as message 3.
 */
package unnamed;

import android.os.Message;

import com.cyvino.taobao.demo.m1.ProductInfoActivity;
import com.cyvino.taobao.demo.m1.api.API;
import com.cyvino.taobao.demo.m1.api.JsonParser;
import com.cyvino.taobao.demo.m1.vo.CollectInfo;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class CollectStatusThread extends Thread {

	final ProductInfoActivity activity;
	
	public CollectStatusThread(ProductInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		super.run();
		Map<String, String> params = new HashMap<String, String>();
		CommonRequestParams.addCommonParams(params, activity.context);
		params.put("productid", ProductInfoActivity.getNumIid(activity));
		// The signature covers the common parameters plus productid and is keyed by a string
		// resource. The sign entry is put only afterwards, so it is not itself signed.
		String sign = RequestSigner.sign(params,
				activity.context.getString(2131230735));
		params.put("sign", sign);
		InputStream in = HttpRequester.request(params, ApiHostConfig.getProductCollectUrl());
		String strResult = API.convertStreamToString(in);
		CollectInfo collectInfo = JsonParser.productCollect(strResult);
		// An exception from any call above ends the thread before message 3 is sent.
		Message msg = ProductInfoActivity.getHandler(activity).obtainMessage(
				3, collectInfo);
		ProductInfoActivity.getHandler(activity).sendMessage(msg);
	}

}
