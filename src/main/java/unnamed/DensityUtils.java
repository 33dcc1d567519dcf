/*
 * Small static helpers for pixel conversion, truncated labels, backend page URLs and clearing
 * WebView cookies.
 */
package unnamed;

import android.content.Context;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.nordalia.utils.TextUtil;

/**
 * dp 换算, title text, and the backend's web page URLs.
 */
public class DensityUtils {

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 + 0.5 = 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** max < 0: the whole text. */
	public static void setText(TextView view, String text, int max) {
		view.setText(max < 0 ? text : TextUtil.truncate2(text, max, ".."));
	}

	/** 商品的手机页面 */
	public static String buildUrl(Context context, String numIid) {
		// The id is appended as given, after the root from ApiHostConfig.
		return ApiHostConfig.getApiRoot() + "pages/product.htm?id=" + numIid;
	}

	/** 商品的分享页面 */
	public static String getShareUrl(Context context, String numIid) {
		return ApiHostConfig.getApiRoot() + "pages/share.htm?id=" + numIid;
	}

	/** 退出网页上的淘宝登录: drops the WebView cookies. */
	public static void logout(Context context) {
		// Removal is asynchronous, and the null callback means nothing reports when it finishes.
		CookieManager.getInstance().removeAllCookies(null);
	}
}
