/*
 * Shows the bottom comment bar once the product page has scrolled more than 20 pixels. It then
 * pads the scroll view's bottom by the bar's height.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.ProductInfoActivity;

public class ProductInfoScrollListener implements ScrollCallback{

	final ProductInfoActivity activity;
	
	public ProductInfoScrollListener(ProductInfoActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public void onScroll(int scrollX, int scrollY, int oldX, int oldY) {
		if (scrollY > 20) {
			ProductInfoActivity.getCommentLayout(activity).setVisibility(View.VISIBLE);
			ProductInfoActivity.getScrollView(activity).setPadding(0, 0, 0, ProductInfoActivity.getBarHeight(activity));
		} else if (!ProductInfoActivity.getScrollView(activity).isScrollable()) {
			ProductInfoActivity.getCommentLayout(activity).setVisibility(View.GONE);
			ProductInfoActivity.getScrollView(activity).setPadding(0, 0, 0, 0);
		}
	}

}
