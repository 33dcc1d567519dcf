/*
 * Keeps the banner indicator in step with the selection: each selected position is stored in the
 * activity's selectedIndex and passed to selectIndicator, and clearing the selection does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.NavHomeActivity3;

/**
 * 滚动图选择变化事件
 */
public class BannerSelectedListener implements AdapterView.OnItemSelectedListener {
	
	final NavHomeActivity3 activity;

	public BannerSelectedListener(NavHomeActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedIndex = position;
		NavHomeActivity3.selectIndicator(activity, position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
