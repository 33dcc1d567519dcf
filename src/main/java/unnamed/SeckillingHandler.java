/*
 * Redraws the seckill list when message 1 arrives, as sent by SeckillingTimerTask, by notifying
 * the activity's adapter. Before the adapter exists the message is dropped, and other message
 * codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cyvino.taobao.demo.m1.SeckillingActivity;

/**
 * 倒计时刷新
 *
 */
public class SeckillingHandler extends Handler {

	final SeckillingActivity activity;
	
	public SeckillingHandler(SeckillingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 1){
			if(SeckillingActivity.getAdapter(activity)!=null){
				SeckillingActivity.getAdapter(activity).notifyDataSetChanged();	
			}
		}
	}
}
