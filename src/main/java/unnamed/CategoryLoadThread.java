/*
 * Runs off the UI thread: refreshes the shared category cache, then hands the selected category's
 * sub-categories to the activity's handler as message 1, or sends -1 on any exception.
 */
package unnamed;

import android.os.Message;

import com.cyvino.taobao.demo.m1.NavMainCategoryActivity;

public class CategoryLoadThread extends Thread {

	final NavMainCategoryActivity activity;
	
	public CategoryLoadThread(NavMainCategoryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		try
		{
			ShopDataCache.refreshSellerCats();
			
			Message message = activity.handler.obtainMessage(1, ShopDataCache.getSubCategories(NavMainCategoryActivity.getSelectedCid(activity)));
			activity.handler.sendMessage(message);
		} catch (Exception e)
		{
			e.printStackTrace();
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
