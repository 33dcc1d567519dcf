/*
 * Parses backend timestamps in one fixed pattern, using the default time zone.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式 of the backend: "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtil {

	public static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

	/** null when the text is null or not in FORMAT. */
	public static Date parse(String text) {
		if (text == null) {
			return null;
		}
		try {
			// A new SimpleDateFormat is made per call because instances are not thread-safe; parse
			// ignores any text after a valid prefix.
			return new SimpleDateFormat(FORMAT).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}
}
