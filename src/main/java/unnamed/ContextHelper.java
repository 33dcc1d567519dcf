/*
 * Static helpers that act on whatever Context they are given; goBack and reload do nothing when
 * that context cannot perform the action.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyvino.taobao.demo.m1.TaoBaoActivity;

/**
 * Screen-level actions on a Context: back, reload, share.
 */
public class ContextHelper {

	/** Nothing to keep: every action takes its Context. */
	public static void init(Context context) {
	}

	/** 返回上一级: closes the screen. */
	public static void goBack(Context context) {
		// A non-Activity context, such as the application context, is left alone.
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	/** 重新加载当前页面的数据 */
	public static void reload(Context context) {
		if (context instanceof TaoBaoActivity) {
			((TaoBaoActivity) context).reload();
		}
	}

	/** 系统分享: text (with the picture URL when there is one) through the chooser. */
	public static void share(Context context, String text, String title, String picUrl) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// Example: text "Hi" with picUrl "a.png" sends "Hi a.png"; a null or empty picUrl sends
		// just "Hi".
		intent.putExtra(Intent.EXTRA_TEXT,
				picUrl == null || picUrl.length() == 0 ? text : text + " " + picUrl);
		Intent chooser = Intent.createChooser(intent, title);
		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
		// without it, startActivity throws.
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(chooser);
	}
}
