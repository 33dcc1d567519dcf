/*
 * Stores and loads one Java-serialized object per key, as a file named "obj_" plus the key in the
 * cache directory; for example, key "home" gives "obj_home". Every failure is printed and
 * swallowed.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 本地对象缓存: a Serializable value per key, in the app's cache dir.
 */
public class CacheUtil {

	private static File fileOf(Context context, String key) {
		return new File(context.getCacheDir(), "obj_" + key);
	}

	/** null when nothing (readable) is stored under the key. */
	public static Object read(Context context, String key) {
		File file = fileOf(context, key);
		if (!file.exists()) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(file));
			return in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
		}
	}

	public static void save(Context context, String key, Object value) {
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(fileOf(context, key)));
			out.writeObject(value);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
		}
	}
}
