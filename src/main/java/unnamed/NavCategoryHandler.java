/*
 * Turns seller categories from a background load into list entries for NavCategoryActivity and
 * shows them. toTypes marks each entry as a leaf when ShopDataCache holds no children for it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cyvino.taobao.demo.m1.NavCategoryActivity;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProducttype;
import com.taobao.api.domain.SellerCat;

import java.util.ArrayList;
import java.util.List;

public class NavCategoryHandler extends Handler {

	final NavCategoryActivity activity;
	
	public NavCategoryHandler(NavCategoryActivity c){
		activity = c;
	}
	
	/**
	 * 卖家分类 → 分类条目; a category without sub-categories is a leaf.
	 */
	static List<AppTaobaoProducttype> toTypes(List<SellerCat> cats) {
		List<AppTaobaoProducttype> types = new ArrayList<AppTaobaoProducttype>();
		// A null input gives an empty list rather than null.
		if (cats != null) {
			for (SellerCat cat : cats) {
				AppTaobaoProducttype type = new AppTaobaoProducttype();
				type.setAppCid(cat.getCid());
				type.setAppName(cat.getName());
				List<SellerCat> subs = ShopDataCache.getSubCategories(cat.getCid());
				// getSubCategories returns null when the cache instance is missing, and that also
				// counts as a leaf; for example, cid 12 with no cached category whose parent is 12
				// becomes a leaf.
				type.setAppIsleaf(subs == null || subs.isEmpty());
				types.add(type);
			}
		}
		return types;
	}

	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		// NavCategoryLoadThread sends 1 with the refreshed seller categories, -1 on error.
		switch (msg.what) {
		case 1: // 刷新后的卖家分类
			activity.endLoading();
			activity.hidenonet();
			NavCategoryActivity.showSellerCats(activity, toTypes((List<SellerCat>) msg.obj));
			break;
		case -1: // 出错
			activity.shownonet();
			break;
		}
	}
	
}
