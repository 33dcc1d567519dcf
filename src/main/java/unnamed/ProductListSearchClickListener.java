/*
 * Any click opens the search screen through the activity's startOtherActivity. The clicked view is
 * not used.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cyvino.taobao.demo.m1.ProductListActivity;
import com.cyvino.taobao.demo.m1.SearchActivity;

/**
 * 搜索事件响应
 */
public class ProductListSearchClickListener implements View.OnClickListener {

	final ProductListActivity activity;
	
	public ProductListSearchClickListener(ProductListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.startOtherActivity(new Intent(activity.context, SearchActivity.class));
	}

}
