/*
 * Finds which home category cell was clicked and opens it. Leaf categories open the product list
 * by cid, with no title extra; other categories open NavCategoryActivity with the whole entry.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cyvino.taobao.demo.m1.NavCategoryActivity;
import com.cyvino.taobao.demo.m1.NavHomeActivity;
import com.cyvino.taobao.demo.m1.ProductListActivity;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProducttype;

public class NavHomeCategoryClickListener implements View.OnClickListener{

	final NavHomeActivity activity;
	
	public NavHomeCategoryClickListener(NavHomeActivity c){
		activity = c;
	}
	
	@Override
	public void onClick(View v) {
		for (int i = 0; i < activity.homecategary.getItemAdapter().getCount(); i++) {
			// Cells are matched at child indices 0, 2, 4 and so on, so entry i pairs with child i
			// * 2; for example, the third entry is child 4. A click that matches no cell does
			// nothing.
			if (v.equals(activity.homecategary.getChildAt(i * 2))) {
				AppTaobaoProducttype producttype = activity.producttypelist.get(i);
				if (producttype.getAppIsleaf()) {
					// 如果是最终类型，则查询出商品列表
					Intent query = new Intent(activity.context, ProductListActivity.class);
					query.putExtra("catid", producttype.getAppCid());
					activity.startOtherActivity(query);
				} else {
					Intent mmIntent = new Intent(activity.context, NavCategoryActivity.class);
					mmIntent.putExtra("producttype", producttype);
					activity.startOtherActivity(mmIntent);
				}
				break;

			}
		}
	}
	
}
