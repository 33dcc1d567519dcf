/*
 * Tapping a home-page product opens ProductInfoActivity for it, passing the row id as the item id
 * string; rows with id 0 or below open nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.NavHomeActivity;
import com.cyvino.taobao.demo.m1.ProductInfoActivity;

public class NavHomeProductClickListener implements AdapterView.OnItemClickListener {

	final NavHomeActivity activity;

	public NavHomeProductClickListener(NavHomeActivity c) {
		activity = c;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (id > 0) {
			activity.startOtherActivity(ProductInfoActivity.newIntent(activity,String.valueOf(id)));
		}
	}

}
