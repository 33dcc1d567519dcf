/*
 * Any click opens the search screen through the activity's startOtherActivity. The clicked view is
 * not used.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cyvino.taobao.demo.m1.ProductListActivity2;
import com.cyvino.taobao.demo.m1.SearchActivity;

/**
 * 搜索事件响应
 */
public class ProductList2SearchClickListener implements View.OnClickListener {

	final ProductListActivity2 activity;
	
	public ProductList2SearchClickListener(ProductListActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.startOtherActivity(new Intent(activity.context, SearchActivity.class));
	}

}
