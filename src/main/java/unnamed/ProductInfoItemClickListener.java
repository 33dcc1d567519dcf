/*
 * Opens the product info screen for a tapped related product, by its num iid.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.ProductInfoActivity;
import com.cyvino.taobao.demo.m1.vo.ProductInfo;

public class ProductInfoItemClickListener implements AdapterView.OnItemClickListener {

		final ProductInfoActivity activity;
		
		public ProductInfoItemClickListener(ProductInfoActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Null items and positions outside the related adapter's range are ignored; the
			// adapter must already have been created by the info handler.
			if (position >=0 && position < ProductInfoActivity.getRelatedAdapter(activity).getCount()) {
				ProductInfo info = (ProductInfo) ProductInfoActivity.getRelatedAdapter(activity).getItem(position);
				if (info !=null) {
					activity.startOtherActivity(ProductInfoActivity.newIntent(activity.context, info.getAppNumIid()));
				}
			}
		}
	}
