/*
 * Runs on the looper of the thread that created it and acts only on what 1. It stops NotifyService
 * first, then broadcasts with the activity's packagename as the action. Every other message is
 * ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cyvino.taobao.demo.m1.TaoBaoActivity;
import com.cyvino.taobao.demo.m1.service.NotifyService;

/**
 * 菜单 "退出" (what 1): 停止后台消息服务, 广播 packagename, 每个打开的界面都关闭.
 */
public class ExitMenuHandler extends Handler {

	final TaoBaoActivity	activity;

	public ExitMenuHandler(TaoBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.stopService(new Intent(activity, NotifyService.class));
			activity.sendBroadcast(new Intent(activity.packagename));
		}
	}
}
