/*
 * Runs SplashActivity.fetchLoginId on its own thread, so the login request does not block the
 * thread that starts it.
 */
package unnamed;

import com.cyvino.taobao.demo.m1.SplashActivity;

/**
 * 登录.
 */
public class LoginRequestThread extends Thread {

	final SplashActivity	activity;

	public LoginRequestThread(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SplashActivity.fetchLoginId(activity);
	}
}
