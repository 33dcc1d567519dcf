/*
 * Opens the home product list screen with a title chosen by list type: best, recommend and hot
 * each map to a string resource, and any other type sends an empty title.
 */
package unnamed;

import android.content.Intent;

import com.cyvino.taobao.demo.m1.NavHomeActivity5;
import com.cyvino.taobao.demo.m1.NavHomeProductListActivity;
import com.cyvino.taobao.demo.m1.R;

public class ProductListNavigator {
	
	final NavHomeActivity5 activity;
	
	public ProductListNavigator(NavHomeActivity5 activity) {
		this.activity = activity;
	}

	public void openProductList(String type) {
		String uniontitle = ""; 
		if (type.equals("best")) {
			uniontitle = activity.getString(R.string.home_recommend_best);
		} else if (type.equals("recommend")) {
			uniontitle = activity.getString(R.string.home_recommend_new);
		} else if (type.equals("hot")) {
			uniontitle = activity.getString(R.string.home_recommend_hot);
		}
		Intent i = new Intent(activity.context, NavHomeProductListActivity.class);
		// Only the title goes into the intent; the type string itself is not added as an extra.
		i.putExtra(IntentExtras.UNION_TITLE, uniontitle);
		activity.context.startOtherActivity(i);
	}
}
