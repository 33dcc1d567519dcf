/*
 * Runs the start-up sequence behind the splash screen. It sets global configuration from string
 * resources and clears the saved login, then requests a soft code and user code for this device.
 * It uses the user code to log in, saves the login, starts NotifyService and opens the home
 * activity chosen by the returned layout id. Both network steps make blocking HTTP calls and are
 * started on background threads, the login step following on the same thread. Failures reach
 * SplashHandler as numbered messages, and a reload requested through setreload runs on the next
 * onRestart.
 */
package com.cyvino.taobao.demo.m1;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.cyvino.taobao.demo.m1.api.API;
import com.cyvino.taobao.demo.m1.api.JsonParser;
import com.cyvino.taobao.demo.m1.service.NotifyService;
import com.cyvino.taobao.demo.m1.vo.IdAndNumInfo;
import com.cyvino.taobao.demo.m1.vo.LoginInfo;
import com.cyvino.taobao.demo.m1.vo.VersionInfo;
import com.google.chinese.ly.util.Logger;
import com.ixtaza.comm.ENV;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppConfig;
import unnamed.ApiHostConfig;
import unnamed.CommonRequestParams;
import unnamed.ContextHelper;
import unnamed.HomeLaunchRunnable;
import unnamed.IntentExtras;
import unnamed.LoginRequestThread;
import unnamed.PreferenceUtils;
import unnamed.RequestSigner;
import unnamed.ShopDataCache;
import unnamed.SoftCodeRequestThread;
import unnamed.SplashHandler;
import unnamed.UpdateChecker;
import unnamed.UpdateListener;
import unnamed.HttpRequester;
import unnamed.VersionCheckThread;

/**
 * 负责显示启动界面，及其他一些初始化操作
 */
public class SplashActivity extends TaoBaoActivity implements UpdateListener {
	/**
	 * The "userinfo" preferences file. It is null until initSdkAndPrefs runs, so every later step
	 * depends on that call coming first.
	 */
	private SharedPreferences prefs;

	private int state = 0;
	/**
	 * Set by setreload and consumed once by onRestart.
	 */
	private boolean needReload;
	/**
	 * Written only through setRetryCount; progress likewise changes only through addProgress.
	 */
	private int retryCount;
	private int progress;

	/**
	 * Filled by openHome and read back through getHomeClass.
	 */
	private Class homeClass;

	/**
	 * Built with the activity instance, so it already exists when onCreate starts the background
	 * work.
	 */
	public Handler handler = new SplashHandler(this);

	// -----------------------------------------------------------------------------
	// 帮助方法

	private void openHome(int layoutId) {
		// Stores the layout id in preferences and posts HomeLaunchRunnable to run 1000 ms later.
		this.homeClass = getStartHomeActivity(layoutId);
		PreferenceUtils.putInt("layoutid", layoutId);
		handler.postDelayed(new HomeLaunchRunnable(this), 1000);
	}

	private void installApk() {
		// Message 1 goes to the handler before the installer is opened.
		handler.sendEmptyMessage(1);
		openApkInstaller();
	}

	private void openApkInstaller() {
		// Points the system installer at the APK named IntentExtras.APK_FILE_NAME in the app's
		// private files directory.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(
				Uri.fromFile(new File(getFilesDir(), IntentExtras.APK_FILE_NAME)),
				"application/vnd.android.package-archive");
		startOtherActivity(intent);
	}

	private void checkVersion(String cacheVersion) {
		new VersionCheckThread(this, cacheVersion).start();
	}

	private void runSoftCodeRequest() {
		new SoftCodeRequestThread(this).start();
	}

	private void runLoginRequest() {
		new LoginRequestThread(this).start();
	}

	private void saveLoginInfo(String loginId, String time, String nickname,
			String shopId) {
		// commit writes synchronously, so the values are on disk before the next step reads them.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(IntentExtras.KEY_LOGIN_ID, loginId);
		editor.putString(IntentExtras.KEY_TIME, time);
		editor.putString(IntentExtras.KEY_NICKNAME, nickname);
		editor.putString(IntentExtras.KEY_SHOP_ID, shopId);
		editor.commit();
	}

	private String readDeviceId() {
		String deviceId = ((TelephonyManager) getApplication()
				.getSystemService(TELEPHONY_SERVICE)).getDeviceId();
		// A null device id becomes an empty string, so the hardcode parameter is never null.
		if (deviceId == null)
			return "";
		return deviceId;
	}

	/**
	 * Needs context to be set already, which onCreate does before this runs. The final
	 * saveLoginInfo blanks all four login keys, so no earlier login survives a new start.
	 */
	private void initSdkAndPrefs() {
		ENV.init(getApplication());
		ContextHelper.init(context);
		AppConfig.apiKey = getString(R.string.API_KEY_DEV);
		AppConfig.authValue = getString(R.string.WEIXIN_AUTH_VALUE);
		AppConfig.appId = getString(R.string.WEIXIN_APP_ID);
		AppConfig.appSecret = getString(R.string.WEIXIN_APP_SECRET);
		ShopDataCache.initCache(context);
		prefs = context.getSharedPreferences("userinfo",
				MODE_PRIVATE);
		saveLoginInfo("", "", "", "");
	}

	@Override
	public void onCreate(Bundle saveInstance) {
		// Assigned before super.onCreate, so context is this activity during the superclass setup
		// and initSdkAndPrefs.
		context = this;
		super.onCreate(saveInstance);

		initSdkAndPrefs();
		startLoading();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		Logger.e("onRestart", "onRestart");
		// Reloads at most once per setreload call, because the flag is cleared right after.
		if (needReload == true) {
			this.reload();
			needReload = false;
		}
	}

	// -------------------------------------------------------------------------------------------
	// 流程方法
	/**
	 * 开始启动流程
	 */
	private void startLoading() {
		beginStartup();
	}

	private void beginStartup() {
		// Starts only the soft code thread; the login request follows from inside that step on
		// success.
		runSoftCodeRequest();
	}

	private void showUpdateDialog() {
		showPopDialog();
		// This activity is passed as the UpdateListener for the checker.
		UpdateChecker updateChecker = new UpdateChecker(getContext(), false,
				this);
		updateChecker.checkUpdate();
	}

	@Override
	public View instanceBottom() {
		return null;
	}

	@Override
	public View instanceCenter() {

		return getInflater().inflate(R.layout.splash_activity, null);
	}

	@Override
	public View instanceTop() {
		return null;
	}

	@Override
	public void reload() {
		this.startLoading();
	}

	@Override
	public void setreload() {
		this.needReload = true;
	}

	public String getMacAddress() {
		WifiManager wifi = (WifiManager) getSystemService(WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		// Falls back to a fixed 16-character string when the MAC is missing or is the literal text
		// "null".
		if (info.getMacAddress() == null
				|| info.getMacAddress().equals("null")) {
			return "0000000000000000";
		} else {
			return info.getMacAddress();
		}
	}

	/**
	 * Builds the common parameters plus OS and device fields. It removes loginid and usercode so
	 * they are neither sent nor signed, then signs with the legal_code string and posts the
	 * request synchronously.
	 */
	private void fetchSoftCodeAndUserCode() {
		Logger.e("getSoftCodeAndUserCode", "getSoftCodeAndUserCode");
		String osVersion = Build.VERSION.RELEASE;
		String deviceId = readDeviceId();
		String macAddress = getMacAddress();

		Map<String, String> params = new HashMap<String, String>();
		CommonRequestParams.addCommonParams(params, context);
		params.put("ostype", "android");
		params.put("osversion", osVersion);
		params.put("hardcode", deviceId);
		params.put("macaddr", macAddress);
		params.remove("loginid");
		params.remove("usercode");
		// The signature is computed last, over the final map; any parameter added after this point
		// would not be covered by it.
		params.put("sign",
				RequestSigner.sign(params, context.getString(R.string.legal_code)));
		String softCodeJson = API.convertStreamToString(HttpRequester.request(params,
				ApiHostConfig.getSoftCodeUrl()));

		IdAndNumInfo idAndNumInfo = JsonParser
				.getSoftCodeAndUserCode(softCodeJson);

		params.clear();
		// A null parse result sends message 3 and a false status sends message 4. On success both
		// ids are committed, and the login request follows on the same thread.
		if (null != idAndNumInfo) {
			if (idAndNumInfo.isStatus()) {
				SharedPreferences.Editor editor = prefs.edit();

				editor.putString("appclientusernum",
						idAndNumInfo.getAppClientusernum());

				editor.putString("appdevicesoftid",
						idAndNumInfo.getAppDevicesoftid());
				editor.commit();

				fetchLoginId();
			} else {
				handler.sendEmptyMessage(4);
			}
		} else {
			handler.sendEmptyMessage(3);
		}
	}

	private void fetchLoginId() {
		Logger.e("getLoginId", "getLoginId");
		// Looper.prepare throws if this thread already has a looper, so fetchLoginId can run only
		// once per thread.
		Looper.prepare();
		Map<String, String> params = new HashMap<String, String>();
		CommonRequestParams.addCommonParams(params, context);

		// Uses the user code committed by fetchSoftCodeAndUserCode, or an empty string if that
		// step never stored one.
		params.put("usercode", prefs.getString("appclientusernum", ""));
		params.put("sign",
				RequestSigner.sign(params, context.getString(R.string.legal_code)));

		String loginJson = API.convertStreamToString(HttpRequester.request(params,
				ApiHostConfig.getLoginUrl()));

		LoginInfo loginInfo = JsonParser.getLoginId(loginJson);

		params.clear();
		// The same outcome scheme as the soft code step applies: null sends 3, a false status
		// sends 4, and success saves the login, starts NotifyService and opens home.
		if (null != loginInfo) {
			if (loginInfo.isStatus()) {
				// 如果登录成功
				// 将店铺关键信息保存到偏好中
				saveLoginInfo(loginInfo.getLoginid(), loginInfo.getTime(),
						loginInfo.getNickname(), loginInfo.getShopid());
				// 启动后台信息获取服务
				startService(new Intent(SplashActivity.this,
						NotifyService.class));

				openHome(loginInfo.getLayoutid());
			} else {
				handler.sendEmptyMessage(4);
			}
		} else {
			handler.sendEmptyMessage(3);
		}
		// nothing is posted to this thread's looper: quit it, so the thread ends
		Looper.myLooper().quit();
		Looper.loop();
	}

	@Override
	public void onVersionInfo(VersionInfo versionInfo) {
		// The version info is not read; only message 2 is sent.
		handler.sendEmptyMessage(2);
	}

	// -------------------------------------------------------------------------------------------
	// 供其它类调用的方法
	public static int setRetryCount(SplashActivity splashActivity, int retryCount) {
		splashActivity.retryCount = retryCount;
		return retryCount;
	}

	public static void installApk(SplashActivity splashActivity) {
		splashActivity.installApk();
	}

	public static void launchActivity(SplashActivity splashActivity, Class cls) {
		splashActivity.startOtherActivity(cls);
	}

	public static void checkVersion(SplashActivity splashActivity, String cacheVersion) {
		splashActivity.checkVersion(cacheVersion);
	}

	public static int addProgress(SplashActivity splashActivity, int step) {
		// Returns the new total, for example 20 plus 30 gives 50.
		return splashActivity.progress += step;
	}

	public static void fetchSoftCodeAndUserCode(SplashActivity splashActivity) {
		splashActivity.fetchSoftCodeAndUserCode();
	}

	public static void openActivity(SplashActivity splashActivity, Class cls) {
		// This wrapper, launchActivity and switchToActivity all call startOtherActivity with the
		// given class.
		splashActivity.startOtherActivity(cls);
	}

	public static void fetchLoginId(SplashActivity splashActivity) {
		splashActivity.fetchLoginId();
	}

	public static void switchToActivity(SplashActivity splashActivity, Class cls) {
		splashActivity.startOtherActivity(cls);
	}

	public static Class getHomeClass(SplashActivity splashActivity) {
		// Null until openHome has run.
		return splashActivity.homeClass;
	}
}
