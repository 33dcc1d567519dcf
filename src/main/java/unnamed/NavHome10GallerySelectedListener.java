/*
 * Keeps the activity's preSelImgIndex and page indicator in step with whatever the gallery reports
 * as selected.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.NavHomeActivity10;

/**
 * 滚动图选择变化事件
 */
public class NavHome10GallerySelectedListener implements AdapterView.OnItemSelectedListener {

	final NavHomeActivity10 activity;

	public NavHome10GallerySelectedListener(NavHomeActivity10 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The timer goes on from the page the user chose.
		activity.preSelImgIndex = position;
		// The position is the adapter position, so indicator i marks page i.
		NavHomeActivity10.changeIndicatorFor(activity, position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
