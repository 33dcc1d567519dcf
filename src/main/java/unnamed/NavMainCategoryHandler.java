/*
 * Bound to the Looper of the thread that constructs it, this handler turns message codes into
 * activity calls: code 1 ends loading, hides the no-network panel and shows the converted
 * categories, and code -1 shows the panel. Any other code falls through the switch and does
 * nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cyvino.taobao.demo.m1.NavMainCategoryActivity;
import com.taobao.api.domain.SellerCat;

import java.util.List;

/**
 * Takes CategoryLoadThread's messages: 1 the refreshed seller categories, -1 an error.
 */
public class NavMainCategoryHandler extends Handler {

	final NavMainCategoryActivity activity;

	public NavMainCategoryHandler(NavMainCategoryActivity c) {
		activity = c;
	}

	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1: // 刷新后的卖家分类
			activity.endLoading();
			activity.hidenonet();
			// msg.obj must be a List of SellerCat; the cast is unchecked, so a list of another
			// element type fails only when its elements are read.
			NavMainCategoryActivity.showSellerCats(activity, NavCategoryHandler.toTypes((List<SellerCat>) msg.obj));
			break;
		case -1: // 出错
			activity.shownonet();
			break;
		}
	}
}
