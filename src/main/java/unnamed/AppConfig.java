/*
 * Copies the developer key and the WeChat keys from string resources into static fields.
 */
package unnamed;

import android.content.Context;

/**
 * 应用的开发者 key 与微信 key, 从字符串资源读入.
 */
public class AppConfig {

	public static String	apiKey;
	public static String	authValue;
	public static String	appId;
	public static String	appSecret;

	/**
	 * The fields stay null until this runs; each call overwrites them from the given context's
	 * resources.
	 */
	public static void init(Context context) {
		apiKey = context.getString(R.string.API_KEY_DEV);
		authValue = context.getString(R.string.WEIXIN_AUTH_VALUE);
		appId = context.getString(R.string.WEIXIN_APP_ID);
		appSecret = context.getString(R.string.WEIXIN_APP_SECRET);
	}
}
