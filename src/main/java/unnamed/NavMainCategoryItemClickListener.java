/*
 * Handles taps in the main category list: the tapped row's product type decides whether the user
 * goes to a product list or down one more category level, and both screens are opened through the
 * activity's own start method.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.NavCategoryActivity;
import com.cyvino.taobao.demo.m1.NavMainCategoryActivity;
import com.cyvino.taobao.demo.m1.ProductListActivity;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProducttype;

public class NavMainCategoryItemClickListener implements AdapterView.OnItemClickListener {

	final NavMainCategoryActivity activity;

	public NavMainCategoryItemClickListener(NavMainCategoryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position indexes the activity's category list directly, so that list must stay in the
		// same order as the rows shown.
		AppTaobaoProducttype producttype = (AppTaobaoProducttype) NavMainCategoryActivity.getCategories(activity).get(position);
        if (producttype.getAppIsleaf())
        {
            // 如果是末级类目，进入商品列表页
        	Intent intent = new Intent(activity.context, ProductListActivity.class);
            intent.putExtra("catid", producttype.getAppCid());
            intent.putExtra("title", producttype.getAppName()); 
            activity.startOtherActivity(intent);
        }
        else
        {
        	Intent intent = new Intent(activity.context, NavCategoryActivity.class);
            // Non-leaf types pass the whole object rather than just their id and name.
            intent.putExtra("producttype", producttype);
            activity.startOtherActivity(intent);
        }
	}
}
