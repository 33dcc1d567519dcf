/*
 * Opens the tapped category. A leaf starts ProductListActivity with its cid and name as the catid
 * and title extras. Any other entry starts another NavCategoryActivity with the whole entry under
 * producttype, one level further down.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.NavCategoryActivity;
import com.cyvino.taobao.demo.m1.ProductListActivity;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProducttype;

public class NavCategoryItemListener implements AdapterView.OnItemClickListener{

	final NavCategoryActivity activity;
	
	public NavCategoryItemListener(NavCategoryActivity c){
		activity = c;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the activity's category list directly, so that list must be in the
		// adapter's row order.
		AppTaobaoProducttype producttype = (AppTaobaoProducttype) NavCategoryActivity.getCategories(activity).get(position);
		if (producttype.getAppIsleaf()){
			Intent query = new Intent(activity.context, ProductListActivity.class);
			query.putExtra("catid", producttype.getAppCid());
			query.putExtra("title", producttype.getAppName());
			activity.startOtherActivity(query);
		} else {
			Intent mmIntent = new Intent(activity.context, NavCategoryActivity.class);
			mmIntent.putExtra("producttype", producttype);
			activity.startOtherActivity(mmIntent);
		}
	}
	
}
