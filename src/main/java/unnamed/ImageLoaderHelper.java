/*
 * Sets up one shared Universal Image Loader and builds its display options. getImageLoader
 * configures the loader on first use, with the disc cache in a directory resolved once by
 * getCacheDirectory. The clear and stop helpers go through it, so they also initialise it if
 * needed. Every option factory shows the given placeholder while loading and for empty URIs, and
 * caches in memory and on disc; the factories differ only in scale type.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyvino.taobao.demo.m1.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ImageLoaderHelper {
	
	/**
	 * Built once when the class loads: the default square placeholder with exact scaling.
	 */
	public static DisplayImageOptions options = createStubOptions(R.drawable.default_image4_square, ImageScaleType.EXACTLY);

	private static Map<Integer, DisplayImageOptions> optionsCache = new HashMap<Integer, DisplayImageOptions>();

	// 按占位图 id 缓存显示选项
	public static DisplayImageOptions getCachedOptions(int stub_id) {
		// Repeated ids return the same instance, and the scale type is always EXACTLY.
		DisplayImageOptions cached;
		if (optionsCache.containsKey(stub_id)) {
			cached = optionsCache.get(stub_id);
		} else {
			cached = createStubOptions(stub_id, ImageScaleType.EXACTLY);
			optionsCache.put(stub_id, cached);
		}
		return cached;
	}

	/**
	 * Same as createSizedOptions: decoding is subsampled by powers of 2 to the view size (UIL has no
	 * minSideLength / maxNumOfPixels bounds; the two sizes are not used).
	 */
	public static DisplayImageOptions stubSizedOptions(int stub_id, int minSideLength, int maxNumOfPixels) {
		return new DisplayImageOptions.Builder()
				.showImageForEmptyUri(stub_id)
				.showStubImage(stub_id)
				.cacheInMemory()
				.cacheOnDisc()
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.build();
	}
	
	public static DisplayImageOptions createStubOptions(int stub_id, ImageScaleType imgScaleType) {
		return new DisplayImageOptions.Builder()
				.showImageForEmptyUri(stub_id)
				.showStubImage(stub_id)
				.cacheInMemory()
				.cacheOnDisc()
				.imageScaleType(imgScaleType)
				.build();
	}

	public static ImageLoader getImageLoader(Context context) {
		// Only the first caller's context configures the loader; later contexts are ignored.
		if(imageLoader == null){
			imageLoader = createImageLoader(context);
		}
		return imageLoader;
	}
	
	private static ImageLoader imageLoader;

	public static DisplayImageOptions createSizedOptions(int stub_id, int minSideLength, int maxNumOfPixels) {
		return new DisplayImageOptions.Builder()
				.showImageForEmptyUri(stub_id)
				.showStubImage(stub_id)
				.cacheInMemory()
				.cacheOnDisc()
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.build();
	}

	/**
	 * Gives the same result as createStubOptions for equal arguments.
	 */
	public static DisplayImageOptions createScaledOptions(int stub_id, ImageScaleType scaleType) {
		return new DisplayImageOptions.Builder()
				.showImageForEmptyUri(stub_id)
				.showStubImage(stub_id)
				.cacheInMemory()
				.cacheOnDisc()
				.imageScaleType(scaleType)
				.build();
	}

	public static ImageLoader createImageLoader(Context context) {
		File cacheDir = getCacheDirectory(context);
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Memory-cached bitmaps are capped at 480x800, and disc copies are saved as JPEG at
		// quality 75. Five loader threads run at NORM_PRIORITY - 2, that is 3. The LRU memory
		// cache holds 1024 * 1024 = 1,048,576 bytes, and the downloader waits 5 s to connect and
		// 30 s to read.
		imageLoader.init(new ImageLoaderConfiguration.Builder(context)
				.memoryCacheExtraOptions(480, 800)
				.discCacheExtraOptions(480, 800,
						Bitmap.CompressFormat.JPEG, 75)
				.threadPoolSize(5)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LRULimitedMemoryCache(1024 * 1024))
				.discCache(new UnlimitedDiscCache(cacheDir))
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.imageDownloader(
						new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.build());
		return imageLoader;
	}

	public static boolean clearDiscCache(Context context) {
		// Clears the disc cache and then the memory cache; the result is always true.
		ImageLoader imageLoader = getImageLoader(context);
		imageLoader.clearDiscCache();
		imageLoader.clearMemoryCache();
		return true;
	}

	public static boolean clearMemoryCache(Context context) {
		getImageLoader(context).clearMemoryCache();
		return true;
	}

	public static void stopImageLoader(Context context) {
		getImageLoader(context).stop();
	}

	public static File cacheDir;

	private static File getCacheDirectory(Context context) {
		// Resolved on the first call and reused; the public field holds the same value.
		if (cacheDir == null) {
			cacheDir = StorageUtils.getOwnCacheDirectory(context, "taobaoapp_new");
		}
		return cacheDir;
	}

}
