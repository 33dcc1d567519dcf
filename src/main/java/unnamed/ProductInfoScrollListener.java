package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.ProductInfoActivity;

public class ProductInfoScrollListener implements ScrollCallback{

	final ProductInfoActivity activity;
	
	public ProductInfoScrollListener(ProductInfoActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public void onScroll(int scrollX, int scrollY, int clampedX, int clampedY) {
		// Past 20 pixels the comment bar shows, and the bottom padding keeps content clear of it.
		if (scrollY > 20) {
			activity.getCommentLayout().setVisibility(View.VISIBLE);
			activity.getScrollView().setPadding(0, 0, 0, activity.getTabHeight());
		} else if (!activity.getScrollView().isScrolling()) {
			activity.getCommentLayout().setVisibility(View.GONE);
			activity.getScrollView().setPadding(0, 0, 0, 0);
		}
	}

}
