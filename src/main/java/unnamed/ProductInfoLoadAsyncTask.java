/*
 * An AsyncTask bound to a ProductInfoActivity. Its background step does no work and returns null,
 * and no other step is overridden.
 */
package unnamed;

import android.os.AsyncTask;

import com.cyvino.taobao.demo.m1.ProductInfoActivity;
import com.cyvino.taobao.demo.m1.api.ApiResponse;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProduct;

public class ProductInfoLoadAsyncTask extends AsyncTask<Void, Integer, ApiResponse<AppTaobaoProduct>> {

	final ProductInfoActivity activity;
		
	public ProductInfoLoadAsyncTask(ProductInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected ApiResponse<AppTaobaoProduct> doInBackground(Void... params) {
		return null;
	}
	
}
