package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.cyvino.taobao.demo.m1.ProductInfoActivity;

public class ProductInfoTouchListener implements View.OnTouchListener {

	final ProductInfoActivity activity;
	
	public ProductInfoTouchListener(ProductInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Any touch closes the popup. The result of closePopup decides whether the touch is
		// consumed.
		return ProductInfoActivity.closePopup(activity);
	}

}
