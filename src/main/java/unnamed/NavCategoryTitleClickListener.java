/*
 * A click on the title opens the product list for the parent category itself, passing its cid as
 * catid and its name as title, the same extras a leaf-category tap uses.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cyvino.taobao.demo.m1.NavCategoryActivity;
import com.cyvino.taobao.demo.m1.ProductListActivity;

public class NavCategoryTitleClickListener implements View.OnClickListener{

	final NavCategoryActivity activity;
	
	public NavCategoryTitleClickListener(NavCategoryActivity c){
		activity = c;
	}
	
	@Override
	public void onClick(View v) {
		Intent query = new Intent(activity.context, ProductListActivity.class);
		query.putExtra("catid", NavCategoryActivity.getParentCid(activity));
		query.putExtra("title", NavCategoryActivity.getParentType(activity).getAppName());
		activity.startOtherActivity(query);
	}

}
