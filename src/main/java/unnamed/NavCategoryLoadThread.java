/*
 * Runs as its own thread: refreshes seller categories into ShopDataCache, then sends the
 * activity's handler message 1 with the children of the activity's parent cid, or -1 if any step
 * throws.
 */
package unnamed;

import android.os.Message;

import com.cyvino.taobao.demo.m1.NavCategoryActivity;

public class NavCategoryLoadThread extends Thread {

	final NavCategoryActivity activity;
	
	public NavCategoryLoadThread(NavCategoryActivity c){
		activity = c;
	}
	
	public void run() {
		try {
			// 刷新数据
			ShopDataCache.refreshSellerCats();

			// 获取列表
			Message mmsg = activity.handler.obtainMessage(1, ShopDataCache.getSubCategories(NavCategoryActivity.getParentCid(activity)));
			activity.handler.sendMessage(mmsg);

		} catch (Exception e) {
			e.printStackTrace();
			// 向Handler发送消息,更新UI
			activity.handler.sendEmptyMessage(-1);
		}
	}
	
}
