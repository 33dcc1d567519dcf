/*
 * Derives banner sizes from the screen's pixel width and builds a sized picture URL from them.
 * Every method reads the width from the context again on each call, so a rotation is picked up.
 */
package unnamed;

import android.content.Context;

/**
 * 首页广告图的尺寸: banner heights from the screen width, and the picture URL for that size.
 */
public class ImageUtil {

	private static int screenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** 广告图 320x150 */
	public static int getGalleryHeight(Context context) {
		// Multiplying before dividing keeps precision under integer division: a 720-pixel width
		// gives 720*150/320 = 337, with the .5 dropped.
		return screenWidth(context) * 150 / 320;
	}

	/** 海报图 2:1 */
	public static int getPosterHeight(Context context) {
		return screenWidth(context) / 2;
	}

	/** The picture at screen width: url + "_WxH.jpg"; null or "" as given. */
	public static String getImageUrl(Context context, String url) {
		if (url == null || url.length() == 0) {
			return url;
		}
		// A 720-pixel screen turns "pic" into "pic_720x337.jpg", using the gallery height rather
		// than the poster height.
		return url + "_" + screenWidth(context) + "x" + getGalleryHeight(context) + ".jpg";
	}
}
