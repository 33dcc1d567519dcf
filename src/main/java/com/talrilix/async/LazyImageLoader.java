/*
 * Starts an AsyncBitmap load with the ImageView as holder and sets the bitmap when the callback
 * delivers one.
 */
package com.talrilix.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixtaza.async.AsyncBitmap;
import com.ixtaza.async.AsyncData;
import com.ixtaza.async.AsyncListener;
import com.ixtaza.comm.ENV;

/**
 * 异步加载图片到ImageView（经全局文件缓存），调用时不阻塞
 */
public class LazyImageLoader implements AsyncListener {

	public LazyImageLoader(Context context) {
	}

	public void syncLoad(ImageView imageView, String url) {
		// Returns at once; the ImageView travels along as the holder and comes back in
		// onStateChange.
		new AsyncBitmap(url, ENV.getGlobalFileCache()).getAsyncData(this, imageView);
	}

	@Override
	public void onStateChange(AsyncData data, int state, Object object, Object holder) {
		// Any result other than a Bitmap leaves the ImageView unchanged.
		if (object instanceof Bitmap) {
			((ImageView) holder).setImageBitmap((Bitmap) object);
		}
	}
}
