/*
 * Toggles the activity's popup. A click while it shows closes it; otherwise the popup opens below
 * the more view and marks that view selected.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.ProductInfoActivity;

/**
 * 点击事件，显示弹出窗口
 */
public class PopupToggleClickListener implements View.OnClickListener {

	final ProductInfoActivity activity;
	final int yOffset;
	
	public PopupToggleClickListener(ProductInfoActivity activity, int yOffset) {
		this.activity = activity;
		this.yOffset = yOffset;
	}
	
	@Override
	public void onClick(View v) {
		if (ProductInfoActivity.getPopupWindow(activity).isShowing()) {
			ProductInfoActivity.closePopup(activity);
		} else {
			// The negative y offset lifts the popup by yOffset pixels from just below the anchor.
			ProductInfoActivity.getPopupWindow(activity).showAsDropDown(ProductInfoActivity.getMoreView(activity), 0, -yOffset);
			ProductInfoActivity.getMoreView(activity).setSelected(true);
		}
	}

}
