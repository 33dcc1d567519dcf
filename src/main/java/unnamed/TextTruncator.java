/*
 * Applies the fixed limit of 30 with an ellipsis marker; TextUtil decides how the text is cut.
 */
package unnamed;

import com.nordalia.utils.TextUtil;

/**
 * 截断文字 (TextUtil.truncate2).
 */
public class TextTruncator {

	/** 分享文字里的标题长度 */
	public static final int DEFAULT_MAX = 30;

	public static String truncate(String text) {
		return TextUtil.truncate2(text, DEFAULT_MAX, "...");
	}
}
