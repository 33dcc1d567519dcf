/*
 * Maps splash message codes to activity calls. The no-argument Handler constructor binds it to the
 * looper of the thread that creates it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cyvino.taobao.demo.m1.SplashActivity;

/**
 * 启动界面的消息: 1 安装包打开前关闭启动界面, 2 版本检查完毕, 3 无响应, 4 服务器返回失败;
 * 3 和 4 显示 "网络异常" 的重新加载/退出对话框.
 */
public class SplashHandler extends Handler {

	final SplashActivity	activity;

	public SplashHandler(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Codes other than 1 to 4, including 0, are ignored; 3 and 4 share one branch.
		switch (msg.what) {
			case 1:
				activity.finish();
				break;
			case 2:
				activity.endLoading();
				break;
			case 3:
			case 4:
				activity.showAlertDialog(activity);
				break;
		}
	}
}
