/*
 * Starts whatever class SplashActivity.getHomeClass returns, then finishes the splash screen. The
 * launch comes before the finish.
 */
package unnamed;

import com.cyvino.taobao.demo.m1.SplashActivity;

/**
 * 打开登录选定的首页, 关闭启动界面.
 */
public class HomeLaunchRunnable implements Runnable {

	final SplashActivity	activity;

	public HomeLaunchRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SplashActivity.launchActivity(activity, SplashActivity.getHomeClass(activity));
		activity.finish();
	}
}
