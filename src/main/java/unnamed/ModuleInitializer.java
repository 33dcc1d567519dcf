/*
 * With one context, it calls the image-loader getter and then the shop-cache initializer, in that
 * order.
 */
package unnamed;

import android.content.Context;

/**
 * 模块初始化: 图片加载器和店铺分类缓存, 用应用的 context.
 */
public class ModuleInitializer {

	public static void init(Context context) {
		ImageLoaderHelper.getImageLoader(context);
		ShopDataCache.initCache(context);
	}
}
