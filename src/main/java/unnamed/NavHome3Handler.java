/*
 * UI handler for home 3. Message -1 sets the file cache's sdcard flag from the storage state and
 * shows the no-network view. Message 999 moves the banner indicator and the gallery to
 * activity.selectedIndex. activity.endLoading is called for every message, including what values
 * that match no case.
 */
package unnamed;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.cyvino.taobao.demo.m1.NavHomeActivity3;
import com.ixtaza.cache.FileCache;

public class NavHome3Handler extends Handler {
	
	final NavHomeActivity3 activity;

	public NavHome3Handler(NavHomeActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.endLoading();
		switch (msg.what) {
		// The sdcard flag is refreshed from the current mount state before the no-network view is
		// shown.
		case -1:
			//网络问题
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				NavHomeActivity3.getFileCache(activity).sdcard = true;
			} else {
				NavHomeActivity3.getFileCache(activity).sdcard = false;
			}
			activity.shownonet();
			
			break;
			
		//开始滚动图片
		case 999:
			// selectedIndex was already advanced by BannerTimerTask before message 999 was sent.
			NavHomeActivity3.selectIndicator(activity, activity.selectedIndex);
			NavHomeActivity3.getGallery(activity).setSelection(activity.selectedIndex);
			
			break;
		}
		activity.endLoading();
	}
	
}
