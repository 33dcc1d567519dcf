/*
 * Static helpers for a banner ad view: text checks, reading trimmed text from XML DOM nodes,
 * turning an encoded string or a URL into a Bitmap, picking a random entrance animation, reading
 * display metrics together with the app's target SDK level, and writing fields by reflection.
 * getBitmapFromSDKCard takes an image from a cache folder on external storage when a non-empty
 * file is there, and otherwise downloads it through getBitmapFromUrl. Both paths that write files,
 * the image cache and insert, first check the built path with isInsideFolder and skip local files
 * when that check fails.
 */
package cn.obrevik.advertise.sdk.api.banner;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import cn.obrevik.advertise.sdk.ui.banner.Rotate3dAnimation;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LmMobUtils {

	private static final String TAG = LmMobUtils.class.getSimpleName();

	/**
	 * Maps an input byte value to its 6-bit value, and entries of -1 mark bytes that decodeBase64
	 * skips. Lookups are only made for values 0 to 122.
	 */
	private static final byte[] DECODE_TABLE = new byte[] { -1, -1, -1, -1, -1,
			-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
			-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
			-1, -1, -1, -1, -1, 62, -1, 62, -1, 63, 52,
			53, 54, 55, 56, 57, 58, 59, 60, 61, -1, -1, -1, -1, -1, -1, -1, 0,
			1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19,
			20, 21, 22, 23, 24, 25, -1, -1, -1, -1, 63, -1, 26, 27, 28, 29, 30,
			31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47,
			48, 49, 50, 51 };

	private static final int MASK_8BITS = 0xff;

	/**
	 * True for null, empty or whitespace-only text such as "  ".
	 */
	public static boolean isEmpty(String str) {
		if (str == null || "".equals(str) || "".equals(str.trim()))
			return true;
		return false;
	}
	

	/**
	 * Only the first node of the list is read, and the values of all its child nodes are joined
	 * and trimmed. The result is null when the list has no first element or the joined text is
	 * empty, but a whitespace-only join trims to "" rather than null.
	 */
	public static String getNodeTrimValue(NodeList nl) {
		Element element = (Element) nl.item(0);
		if (element != null) {
			String rt = "";
			NodeList cl = element.getChildNodes();
			int n = cl.getLength();
			for (int i = 0; i < n; i++) {
				Node c = cl.item(i);
				if (c == null)
					continue;
				rt += c.getNodeValue();
			}
			return (rt == null || rt.equals("")) ? null : rt.trim();
		}
		return null;
	}

	/**
	 * Each accepted input byte adds 6 bits to the accumulator, and every fourth one emits 3 bytes,
	 * so an output buffer as long as the input always has room. Empty input returns null.
	 * Otherwise the result is whatever BitmapFactory makes of the bytes, which is null when they
	 * are not a decodable image.
	 */
	public static Bitmap decodeBase64(String img) {
		if (!isEmpty(img)) {
			byte[] in = img.getBytes();

			int outPos;
			byte out[] = new byte[in.length];

			int ip = 0;
			int ap = 0;
			boolean end = false;
			outPos = 0;

			int bits = 0;

			final int ilen;

			ilen = img.getBytes().length;

			// end==true时pad Bytes结束
			if (ilen < 0) {
				end = true;
			}
			int i = 0;
			while (i < ilen) {
				int b = in[ip++];
				// '=' ends decoding at once: anything after it is ignored and the tail handling
				// below runs.
				if (b == '=') {
					end = true;
					break;
				}
				// Bytes outside 0..122 would fall outside the table, so they are skipped like
				// other unmapped bytes.
				if (b < 0 || b >= 123) {
					i++;
					continue;
				}

				int result = DECODE_TABLE[b];
				// 但凡解析失败,result都会是负值
				if (result < 0) {
					i++;
					continue;
				}
				// ap counts accepted values modulo 4. bits is never cleared, but only its low 24
				// bits are read, and by then those hold just the last four values. For example,
				// the values 1, 2, 3, 4 leave 0x0420C4 in the low bits and emit 0x04, 0x20, 0xC4.
				ap++;
				ap %= 4;
				bits = (bits << 6) + result;
				if (ap == 0) {
					out[outPos++] = (byte) ((bits >> 16) & MASK_8BITS);
					out[outPos++] = (byte) ((bits >> 8) & MASK_8BITS);
					out[outPos++] = (byte) (bits & MASK_8BITS);
				}
				i++;
			}

			// A partial group is flushed only when '=' was seen; without it, up to three trailing
			// values are dropped. With two values left, 12 bits are shifted in to line them up and
			// one byte is emitted. With three left, 6 bits are shifted in and two bytes are
			// emitted. A single leftover value emits nothing.
			if (end && ap != 0) {
				bits = bits << 6;
				switch (ap) {
				case 2:
					bits = bits << 6;
					out[outPos++] = (byte) ((bits >> 16) & MASK_8BITS);
					break;
				case 3:
					out[outPos++] = (byte) ((bits >> 16) & MASK_8BITS);
					out[outPos++] = (byte) ((bits >> 8) & MASK_8BITS);
					break;
				default:
					break;
				}
			}

			return BitmapFactory.decodeByteArray(out, 0, outPos);

		}
		return null;

	}

	/**
	 * 为ViewGroup设置动画
	 * 
	 * @param adViewLayout
	 */
	public static void startAnimation(ViewGroup adViewLayout) {
		// Picks one of the seven candidates with equal chance, and each call builds fresh
		// animations from the view's current size.
		List<Animation> animList = getAnimation(adViewLayout);
		Animation animation = animList.get(new Random().nextInt(animList.size()));
		animation.setDuration(2000);
		animation.setFillAfter(true);
		animation.setInterpolator(new DecelerateInterpolator());
		adViewLayout.startAnimation(animation);
	}

	/**
	 * 得到可选的动画列表
	 * 
	 * @param adLinearLayout
	 */
	private static List<Animation> getAnimation(ViewGroup adLinearLayout) {
		// Pivot and travel values come from the current width and height. Before layout, when the
		// size is 0, the slides move nothing and every scale pivots at the top-left.
		float centerX = adLinearLayout.getWidth() / 2.0f;
		float centerY = adLinearLayout.getHeight() / 2.0f;

		List<Animation> animList = new ArrayList<Animation>();

		// Scale up from nothing, pivoting first on the center, then on the top-left corner, then
		// on the bottom-right corner.
		Animation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
				centerX, centerY);
		animList.add(animation);

		animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 0.0f);
		animList.add(animation);

		animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
				adLinearLayout.getWidth(), adLinearLayout.getHeight());
		animList.add(animation);

		animation = new Rotate3dAnimation(270, 360, centerX, centerY, 0.0f, true);
		animList.add(animation);

		// Slides in from one full width to the right, then from one full width to the left. The
		// list ends with a fade-in, seven entries in all.
		animation = new TranslateAnimation(adLinearLayout.getWidth(), 0.0f,
				0.0f, 0.0f);
		animList.add(animation);
		animation = new TranslateAnimation(-adLinearLayout.getWidth(), 0.0f,
				0.0f, 0.0f);
		animList.add(animation);
		animation = new AlphaAnimation(0.0f, 1.0f);
		animList.add(animation);
		return animList;
	}

	/**
	 * Fills metrics from the activity's default display and pairs them with the app's
	 * targetSdkVersion, read by reflection from ApplicationInfo. The version stays -1 when the
	 * platform level is below DONUT or when any step throws, because the exception is swallowed.
	 */
	public static LmMobDisplayMetrics getDisplayMetrics(Activity activity){
		DisplayMetrics displayMetrics = new DisplayMetrics();
	    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	    int targetSdkVersion = -1;
	    try {
	      if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.DONUT) {
	        ApplicationInfo appInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).applicationInfo;
	        Field field = ApplicationInfo.class.getField("targetSdkVersion");
	        if ((appInfo != null) && (field != null)) {
	          targetSdkVersion = field.getInt(appInfo);
	        }
	      }
	    } catch (Exception e) {

	    }
		return new LmMobDisplayMetrics(displayMetrics, targetSdkVersion);
	}

	public static String getShowAdActivityPackageName(Activity activity) {
		return activity.getPackageName();
	}

	/**
	 * Blocking download decoded straight from the connection stream. Malformed URLs and I/O errors
	 * are printed and give null, as does a stream that BitmapFactory cannot decode.
	 */
	static Bitmap getBitmapFromUrl(String imgUrl) {
		Log.i(TAG, "下载图片： " + imgUrl);
		Bitmap bitmap = null;
		try {
			URL url = new URL(imgUrl);
			URLConnection connection = url.openConnection();
			InputStream is = connection.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			bitmap = BitmapFactory.decodeStream(bis);
			bis.close();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * imgName becomes the cache file name with ".png" appended. When external storage is not
	 * mounted, or the name resolves outside the cache folder, the image is downloaded and nothing
	 * is cached.
	 */
	public static Bitmap getBitmapFromSDKCard(String imgName, String imgURL) {
		Bitmap adbitmap = null;
		if (Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState())) {
			// 定义缓存图像文件的路径（存储路径）
			String folderName = "/sdcard/lmmobCache/";

			// 获取文件夹,如果不存在,则创建
			File folderFile = new File(folderName);
			if (!folderFile.exists()) {
				folderFile.mkdir();
			}
			// 获取本地文件,看是否缓存中没有图片
			String filename = "/sdcard/lmmobCache/" + imgName + ".png";
			File imgFile = new File(filename);
			// Rejects names that canonicalize outside the folder, such as names with ".."
			// segments.
			if (!isInsideFolder(folderFile, imgFile)) {
				return getBitmapFromUrl(imgURL);
			}

			Log.i(TAG, "缓存文件路径： " + filename);
			Log.i(TAG, "缓存文件路径： " + imgFile.getAbsolutePath() + " （真实)");
			// 缓存任务写完才把文件改名到此，空文件（刚建立或缓存失败）不算命中
			if (!imgFile.exists() || imgFile.length() == 0) {
				Log.i(TAG, "本地没有缓存文件，直接从网络下载");
				OutputStream outStream = null;

				try {
					System.out.println(imgFile);
					imgFile.createNewFile();
					// Either way the returned bitmap comes from the network. The cache task is
					// started only when at least 10 MB is free, and it is given the target path
					// and the URL.
					if (10 > freeSpaceOnSd())
						adbitmap = getBitmapFromUrl(imgURL);
					else {
						adbitmap = getBitmapFromUrl(imgURL);
						// 异步缓存图像至内存卡
						new GetImgTask().execute(filename, imgURL);
					}

				} catch (Exception ex) {
					try {
						if (outStream != null) {
							outStream.close();
						}
					} catch (IOException e) {

						e.printStackTrace();
					}
				}
			} else {
				Log.i(TAG, "缓存命中，直接从文件读取： " + filename);
				// decodeFile gives null if the cached file cannot be decoded.
				adbitmap = BitmapFactory.decodeFile(filename);
			}
		} else {
			// 如果内存卡没有挂载，则直接从网络获取
			adbitmap = getBitmapFromUrl(imgURL);
		}
		return adbitmap;
	}

	 // 计算存储卡的可用空间
		static int freeSpaceOnSd() {
			// 取得存储卡的目录
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
					.getPath());
			// Free megabytes as blocks times block size, e.g. 1000 blocks of 4096 bytes gives
			// 3.9, then truncated to int.
			double sdFreeMB = ((double) stat.getAvailableBlocks() * (double) stat
					.getBlockSize()) / (1024 * 1024);
			// Whole megabytes, compared against 10 by getBitmapFromSDKCard.
			return (int) sdFreeMB;
		}

	/**
	 * Folder for the per-ad record files that insert writes.
	 */
	private static final String activityFilePath = "/sdcard/lmmob/";
	/**
	 * Literal three-character separator written between the fields as it stands.
	 */
	private static final String activityFileSplit = "%23";

	/**
	 * Writes one file per ad id, replacing any earlier one, holding the three values joined by the
	 * separator. For example, adId "a1", appId "b2" and udid "c3" give a1.data containing
	 * a1%23b2%23c3. Does nothing when storage is unmounted or the path escapes the folder. Other
	 * failures are logged, and the stream is closed in finally.
	 */
	public static void insert(String adId, String appId, String udid) {
		FileOutputStream fos = null;
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				File locActivityFilePath = new File(activityFilePath);
				if (!locActivityFilePath.exists()) {
					locActivityFilePath.mkdir();
				}
				File activeFile = new File(activityFilePath + adId + ".data");
				if (!isInsideFolder(locActivityFilePath, activeFile)) {
					return;
				}
				if (activeFile.exists()) {
					activeFile.delete();
				}
				fos = new FileOutputStream(activeFile);
				fos.write(adId.getBytes());
				fos.write(activityFileSplit.getBytes());
				fos.write(appId.getBytes());
				fos.write(activityFileSplit.getBytes());
				fos.write(udid.getBytes());
			}
		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()));
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					Log.e(TAG, e.getMessage());
				}
			}
		}
	}

	/**
	 * Compares canonical paths, which resolve "..". The trailing separator stops a sibling such as
	 * /sdcard/lmmobCacheX from matching /sdcard/lmmobCache. If canonicalization fails, the file is
	 * treated as outside.
	 */
	private static boolean isInsideFolder(File folder, File file) {
		try {
			String base = folder.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Sets a field declared anywhere in the object's class chain below Object, private ones
	 * included, and silently ignores an unknown name. A value of the wrong type makes Field.set
	 * throw IllegalArgumentException, which is not caught here.
	 */
	static public void setFieldValue(final Object object,
			final String fieldName, final Object value) {
		Field field = getDeclaredField(object, fieldName);

		if (field == null)
			return;

		makeAccessible(field);
		try {
			field.set(object, value);
		} catch (IllegalAccessException e) {
			e.printStackTrace();

			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * 循环向上转型，获取对象的 DeclaredField.
	 * 
	 * @param object
	 *            : 子类对象
	 * @param fieldName
	 *            : 父类中的属性名
	 * @return 父类中的属性对象
	 */
	static protected Field getDeclaredField(final Object object,
			final String fieldName) {
		return getDeclaredField(object.getClass(), fieldName);
	}

	/**
	 * 循环向上转型，获取类的 DeclaredField.
	 * 
	 * @param clazz
	 *            : 子类
	 * @param fieldName
	 *            : 父类中的属性名
	 * @return 父类中的属性对象
	 */
	static protected Field getDeclaredField(final Class clazz,
			final String fieldName) {
		// Searches from the given class upward and stops before Object. When a subclass hides a
		// superclass field of the same name, the nearest declaration wins.
		for (Class superClass = clazz; superClass != Object.class; superClass = superClass
				.getSuperclass()) {
			try {
				return superClass.getDeclaredField(fieldName);
			} catch (NoSuchFieldException e) {
				// Field 不在当前类定义,继续向上转型
			}
		}

		return null;
	}

	/**
	 * 使 filed 变为可访问
	 * 
	 * @param field
	 */
	static protected void makeAccessible(Field field) {
		// Access checks are lifted only when the field or its declaring class is not public.
		if (!Modifier.isPublic(field.getModifiers())
				|| !Modifier.isPublic(field.getDeclaringClass().getModifiers())) {
			field.setAccessible(true);
		}
	}
}
