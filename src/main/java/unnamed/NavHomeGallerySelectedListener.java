/*
 * Keeps the home banner index in step with the user. Each selection stores the position in
 * preSelImgIndex, which NavHomeHandler reads back for message 999, and moves the indicator to it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.NavHomeActivity;

/**
 * 滚动图选择变化事件
 */
public class NavHomeGallerySelectedListener implements AdapterView.OnItemSelectedListener {

	final NavHomeActivity activity;

	public NavHomeGallerySelectedListener(NavHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The timer goes on from the page the user chose.
		activity.preSelImgIndex = position;
		activity.changeIndicator(position);
	}

	/**
	 * Losing the selection leaves preSelImgIndex and the indicator unchanged.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
