/*
 * Keeps the home banner's shared selectedIndex and its indicator in step with the gallery page
 * being shown. When nothing is selected, both stay as they were.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.NavHomeActivity2;

/**
 * 滚动图选择变化事件
 */
public class GallerySelectListener implements AdapterView.OnItemSelectedListener {

	final NavHomeActivity2 activity;

	public GallerySelectListener(NavHomeActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The timer goes on from the page the user chose.
		activity.selectedIndex = position;
		NavHomeActivity2.selectIndicator(activity, position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
