/*
 * One listener class serves two kinds of home-4 lists; the news flag, fixed at construction, picks
 * the behaviour for every click.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.NavHomeActivity4;
import com.cyvino.taobao.demo.m1.ProductInfoActivity;
import com.cyvino.taobao.demo.m1.model.Advertise;

/**
 * Home 4 rows: product lists and grid (ids are num_iid; titles and headers have -1) open the
 * product, news rows open the advertise by its type.
 */
public class NavHome4ItemClickListener implements AdapterView.OnItemClickListener {

	final NavHomeActivity4 activity;

	final boolean news;

	public NavHome4ItemClickListener(NavHomeActivity4 activity, boolean news) {
		this.activity = activity;
		this.news = news;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (news) {
			// News rows are looked up by position in the banner adapter. They are opened by an
			// AdvertiseDetailTask given the item's id as a string and its type; a null item opens
			// nothing.
			Advertise item = (Advertise) NavHomeActivity4.getBannerAdapter(activity).getItem(position);
			if (item != null) {
				new AdvertiseDetailTask(activity, null).execute(String.valueOf(item.getAppId()), item.getAppType());
			}
		} else if (id > 0) {
			activity.startOtherActivity(ProductInfoActivity.newIntent(activity.getContext(), String.valueOf(id)));
		}
	}
}
