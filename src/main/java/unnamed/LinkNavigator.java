/*
 * Opens a link by its union type: advertisement info runs the activity's ad task with the id and
 * title, product info opens the product page for the id, and any other type does nothing.
 */
package unnamed;

import com.cyvino.taobao.demo.m1.NavHomeActivity5;
import com.cyvino.taobao.demo.m1.ProductInfoActivity;

public class LinkNavigator {

	final NavHomeActivity5 activity;

	public LinkNavigator(NavHomeActivity5 activity) {
		this.activity = activity;
	}
	
	public void openLink(String appId, String uniontitle, String uniontype) {
		
		if (uniontype.equals("advertiseinfo")) {
			NavHomeActivity5.runAdTask(activity, appId, uniontitle);
		} else if (uniontype.equals("productinfo")) {
			activity.startOtherActivity(ProductInfoActivity.newIntent(activity.context, appId));
		}
	}
}
