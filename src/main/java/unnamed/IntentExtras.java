/*
 * String keys shared by whoever writes and whoever reads intents, the "userinfo" preferences and
 * one broadcast suffix. Aliases are defined as references to another constant, so changing the
 * base value changes every alias at once.
 */
package unnamed;

/**
 * Intent extra names, pref keys of "userinfo" and broadcast suffixes. Names that one side writes
 * and the other reads under another name share one value.
 */
public class IntentExtras {

	// prefs "userinfo"
	public static final String KEY_LOGIN_ID = "loginid";
	public static final String KEY_TIME = "time";
	public static final String KEY_NICKNAME = "nickname";
	public static final String KEY_SHOP_ID = "shopid";

	/** appended to getString(R.string.packagename): the SNS count broadcast */
	public static final String ACTION_DYNAMIC = ".dynamic";

	/** the update APK, in the app's own files */
	public static final String APK_FILE_NAME = "m1_update.apk";

	/** 秒杀倒计时 (Long) */
	public static final String COUNTDOWN_TIME = "countdowntime";

	/** 分享结果 (boolean) */
	public static final String SHARE_SUCCESS = "sharesuccess";

	/** SNS 列表类型 (chat|comment|share) */
	public static final String SNS_TYPE = "apptype";
	/**
	 * Same key as SNS_TYPE, so a reader using either name sees the value written under the other.
	 */
	public static final String EXTRA_APP_TYPE = SNS_TYPE;

	/** 首页商品列表关键字 */
	public static final String KEYWORD = "keyword";
	/**
	 * PRODUCT_TYPE and UNION_TITLE both resolve to "keyword", so one intent can carry only one of
	 * them at a time.
	 */
	public static final String PRODUCT_TYPE = KEYWORD;
	public static final String UNION_TITLE = KEYWORD;
}
