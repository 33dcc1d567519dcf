/*
 * Loads and holds the SDK's process-wide state in static fields. initFormFile reads the media ID
 * and secret from the host manifest and the Wi-Fi MAC address. It then restores the stored
 * activation or requests a new one, and finally fetches the medium settings. HttpRequest reads the
 * getters whenever it builds a request body, so values set here travel with every later call. The
 * image getters only forward to ImageCache.
 */
package cn.obrevik.advertise.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import cn.obrevik.advertise.sdk.api.HttpResult;
import cn.obrevik.advertise.sdk.api.SDKAPI;
import cn.obrevik.advertise.sdk.model.ClientuserAd;
import cn.obrevik.advertise.sdk.model.MediasettingAd;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK的全局数据：媒体ID和密钥（宿主清单的 meta-data LMMOB_MEDIUMID、LMMOB_SECRET），
 * 设备和用户标识（激活结果，存在本地文件），媒体设置（积分墙开关、货币名称），自带图片。
 */
public class SDK {

	/** 自带图片在类路径中的目录 */
	public static final String RESOURCEROOTPATH = "/cn/obrevik/advertise/sdk/res";
	/**
	 * Name of the SharedPreferences file. Its key "clientuser" holds the activation JSON that
	 * initFormFile parses on later starts, so activation is requested only while that entry is
	 * absent.
	 */
	private static final String FILE = "lmmob_sdk";

	public static boolean isfullwindows = false;
	/**
	 * User number taken from activation or from the stored JSON; null until initFormFile or
	 * storeDeviceandUser succeeds. checkIsActive treats null as not activated, and WebViewActivity
	 * and HttpRequest send this value.
	 */
	public static String clientusernumAd;
	/**
	 * These three are filled from the medium settings response. They keep their defaults (false,
	 * false, null) when that request reports failure.
	 */
	public static boolean startjifenwallAd;
	public static boolean appshowjifenAd;
	public static String currencynameAd;
	/** 定向投放：用户性别、生日、城市 */
	public static String clientuserGender;
	public static String clientuserBirthday;
	public static String clientuserCity;

	/**
	 * Set together with clientusernumAd in setUser; requests send it as devicesoftid.
	 */
	private static String devicesoftidAd;
	/**
	 * Read from the host manifest meta-data; stays null when the application has no meta-data
	 * bundle.
	 */
	private static String mediumid;
	private static String secret;
	/**
	 * Wi-Fi MAC address; stays null if the lookup threw. HttpRequest leaves the mac parameter out
	 * when it is null.
	 */
	private static String macAddress;

	/**
	 * 从本地文件读取设备和用户标识，没有则先激活；再取媒体设置。网络请求是同步的。
	 */
	public static void initFormFile(Context context) {
		try {
			// metaData is null when the manifest declares none. Any exception here, such as a
			// failed package or Wi-Fi lookup, is printed and the rest of the method still runs
			// with the affected fields unset.
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			if (meta != null) {
				mediumid = meta.getString("LMMOB_MEDIUMID");
				secret = meta.getString("LMMOB_SECRET");
			}
			macAddress = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
					.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// A stored activation skips the activation request. hr is then null and is read only
			// in the else branch.
			String user = context.getSharedPreferences(FILE, 0).getString("clientuser", null);
			HttpResult hr = user != null ? null : SDKAPI.getSoftCodeAndUserCode(context).SyncLoad();
			if (user != null)
				setUser(ClientuserAd.valueOf(new JSONObject(user)));
			else if (hr.isStatus())
				storeDeviceandUser(context, (JSONObject) hr.getData());
			// Runs after the user fields are set, so this request already carries devicesoftid and
			// clientusernum. It is sent whether or not activation succeeded.
			hr = SDKAPI.getMediumSetting(context).SyncLoad();
			if (hr.isStatus()) {
				MediasettingAd setting = MediasettingAd.valueOf((JSONObject) hr.getData());
				startjifenwallAd = setting.getStartjifenwallAd();
				appshowjifenAd = setting.getAppshowjifenAd();
				currencynameAd = setting.getCurrencynameAd();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 保存激活得到的设备和用户标识 */
	public static void storeDeviceandUser(Context context, JSONObject jo) throws JSONException {
		// The fields are set first: if parsing throws, nothing is written to the file. commit
		// writes synchronously, and the stored text is exactly what initFormFile parses later.
		setUser(ClientuserAd.valueOf(jo));
		context.getSharedPreferences(FILE, 0).edit().putString("clientuser", jo.toString()).commit();
	}

	private static void setUser(ClientuserAd user) {
		clientusernumAd = user.getClientusernumAd();
		devicesoftidAd = user.getDevicesoftidAd();
	}

	public static String getSecret() {
		return secret;
	}

	public static String getMediumid() {
		return mediumid;
	}

	public static String getMacAddress() {
		return macAddress;
	}

	public static String getClientusernumAd() {
		return clientusernumAd;
	}

	public static String getDevicesoftidAd() {
		return devicesoftidAd;
	}

	/**
	 * Each image getter passes its own ImageCache key; the gallery background instead comes as a
	 * Drawable through a separate ImageCache method.
	 */
	public static Bitmap getDefaultIconBitmap(Context context) {
		return ImageCache.getBitmap(context, ImageCache.IMAGE_KEY.getDefaultIconBitmap);
	}

	public static Bitmap getTitleBarBitmap(Context context) {
		return ImageCache.getBitmap(context, ImageCache.IMAGE_KEY.getTitleBarBitmap);
	}

	public static Bitmap getDetailHeadBGBitmap(Context context) {
		return ImageCache.getBitmap(context, ImageCache.IMAGE_KEY.getDetailHeadBGBitmap);
	}

	public static Drawable getGalleryBGDrawable(Context context) {
		return ImageCache.getGalleryBGDrawable(context);
	}

	public static Bitmap getBackDefaultBitmap(Context context) {
		return ImageCache.getBitmap(context, ImageCache.IMAGE_KEY.getBackDefaultBitmap);
	}

	public static Bitmap getBackPressedBitmap(Context context) {
		return ImageCache.getBitmap(context, ImageCache.IMAGE_KEY.getBackPressedBitmap);
	}

	public static Bitmap getBtnDefaultBitmap(Context context) {
		return ImageCache.getBitmap(context, ImageCache.IMAGE_KEY.getBtnDefaultBitmap);
	}

	public static Bitmap getBtnPressedBitmap(Context context) {
		return ImageCache.getBitmap(context, ImageCache.IMAGE_KEY.getBtnPressedBitmap);
	}

	public static Bitmap getItemBGDefaultBitmap(Context context) {
		return ImageCache.getBitmap(context, ImageCache.IMAGE_KEY.getItemBGDefaultBitmap);
	}

	public static Bitmap getItemBGPressedBitmap(Context context) {
		return ImageCache.getBitmap(context, ImageCache.IMAGE_KEY.getItemBGPressedBitmap);
	}

	public static Bitmap getBottombarBitmap(Context context) {
		return ImageCache.getBitmap(context, ImageCache.IMAGE_KEY.getBottombarBitmap);
	}

	public static Bitmap getDividedBitmap(Context context) {
		return ImageCache.getBitmap(context, ImageCache.IMAGE_KEY.getDividedBitmap);
	}
}
