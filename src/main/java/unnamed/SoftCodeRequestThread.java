/*
 * A plain thread whose run hands all the work to SplashActivity's static fetch, so that work runs
 * off the UI thread.
 */
package unnamed;

import com.cyvino.taobao.demo.m1.SplashActivity;

/**
 * 注册设备 (softcode), 成功后在同一线程登录.
 */
public class SoftCodeRequestThread extends Thread {

	final SplashActivity	activity;

	public SoftCodeRequestThread(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SplashActivity.fetchSoftCodeAndUserCode(activity);
	}
}
