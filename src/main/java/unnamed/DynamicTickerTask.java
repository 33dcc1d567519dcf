/*
 * Cycles through dynamic info items on timer ticks. Each run posts the item at index to the
 * activity's ad handler as message 1 and advances the index. setItems may swap the list at any
 * time, and a null or empty list makes a run do nothing.
 */
package unnamed;

import android.os.Message;

import com.cyvino.taobao.demo.m1.NavHomeActivity3;
import com.cyvino.taobao.demo.m1.vo.AppDynamicinfo;

import java.util.List;
import java.util.TimerTask;

/**
 * 自动更新 显示的内容
 */
public class DynamicTickerTask extends TimerTask {
	final NavHomeActivity3 activity;
	private int index = 0;
	private List<AppDynamicinfo> items;

	public DynamicTickerTask(NavHomeActivity3 activity) {
		this.activity = activity;
	}
	private void showInfo(AppDynamicinfo item) {
		if(item != null) {
			Message msg = NavHomeActivity3.getAdHandler(activity).obtainMessage(1, item);
			NavHomeActivity3.getAdHandler(activity).sendMessage(msg);
		}
	}

	public void setItems(List<AppDynamicinfo> items) {
		this.items = items;
	}

	@Override
	public void run() {
		// One read of the field, so a list set meanwhile can't change the size between check and get.
		List<AppDynamicinfo> items = this.items;
		if(items != null && !items.isEmpty()) {
			// After a swap to a shorter list, a stale index restarts at 0: with 3 items and index
			// 5, item 0 shows next.
			if(index < 0) {
				index = 0;
			} else if(index >= items.size()) {
				index = 0;
			}
			
			showInfo(items.get(index));
			index ++;
		}
	}
}
