/*
 * Loads a bitmap asynchronously for an AsyncData entry, choosing the source by URI scheme. For
 * http and https it runs an HttpTask whose listener writes the response into the file cache when
 * one is set. That listener decodes the bitmap with the configured sample size and reports the
 * result through success or failure. For package URIs it decodes the named app's icon on the
 * calling thread. Entries are created with CACHE_TIME_FOREVER, so getAsyncData treats a cached
 * file as valid for that whole span.
 */
package com.ixtaza.async;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.ixtaza.cache.FileCache;
import com.ixtaza.comm.ENV;
import com.ixtaza.http.HttpListener;
import com.ixtaza.http.HttpTask;
import com.ixtaza.io.Input;
import com.ixtaza.io.Output;

import java.io.IOException;
import java.io.InputStream;

/**
 * 异步加载图片
 */
public class AsyncBitmap extends AsyncData {
    private static final String TAG = "AsyncBitmap";
    /**
     * Sample size for decoding; 1 decodes at full size, while 2 halves width and height, so an
     * 800x600 image becomes 400x300 with a quarter of the pixels.
     */
    private int scale = 1;
    /**
     * Held so doCancel can stop the running HTTP request; it is assigned only when an http or
     * https load starts.
     */
    private HttpTask httpTask;

    /**
     * 构造器
     *
     * @param strUri    图片的uri
     * @param fileCache FileCache
     * @param scale     缩放的比例
     */
    public AsyncBitmap(String strUri, FileCache fileCache, int scale) {
        super(strUri, fileCache, CACHE_TIME_FOREVER);
        this.scale = scale;
    }

    /**
     * 构造器
     *
     * @param strUri    图片的uri
     * @param fileCache FileCache
     */
    public AsyncBitmap(String strUri, FileCache fileCache) {
        this(strUri, fileCache, 1);
    }

    @Override
    public void doAsyncLoad() {
        String scheme = uri.getScheme();

        // Only http, https and package start a load. Other schemes return without a callback, so the
        // state stays loading. A URI without a scheme throws here, and load() reports that as a
        // failure.
        if (scheme.equals(SCHEME_ASSETS)) {
            // not supported

        } else if (scheme.equals(SCHEME_CONTEXT)) {
            // not supported

        } else if (scheme.equals(SCHEME_HTTP) || scheme.equals("https")) {
            asyncLoadFromHttp();
        } else if (scheme.equals(SCHEME_SDCARD)) {
            // not supported

        } else if (scheme.equals(SCHEME_PACKAGE)) {
            asyncLoadFromPackage();
        }
    }

    @Override
    protected void doCancel() {
        // Only the HTTP branch has work to stop, because package loads finish inside doAsyncLoad
        // before it returns.
        String scheme = uri.getScheme();

        if (scheme.equals(SCHEME_ASSETS)) {
            // nothing to cancel

        } else if (scheme.equals(SCHEME_CONTEXT)) {
            // nothing to cancel

        } else if (scheme.equals(SCHEME_HTTP) || scheme.equals("https")) {
            if (httpTask != null) {
                httpTask.cancel();
            }
        } else if (scheme.equals(SCHEME_SDCARD)) {
            // nothing to cancel

        } else if (scheme.equals(SCHEME_PACKAGE)) {
            // nothing to cancel
        }
    }

    @Override
    protected Object deserialize(Input in) throws IOException {
        if (in == null) {
            Log.e(TAG, "cann't deserialize cache to bitmap, input is null");
        }

        Log.v(TAG, "从缓存中读取图片 ");
        return this.decode(in);
    }

    /**
     * 解码
     *
     * @param in Input
     * @return Bitmap
     */
    private Bitmap decode(Input in) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        try {
            // An OutOfMemoryError while decoding is caught and printed, and null is returned; the
            // HTTP path then turns that null into an exception.
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 从http异步读取图片
     */
    private void asyncLoadFromHttp() {
        // strUri, not the parsed uri, is both the request address and the cache key.
        httpTask = HttpTask.newHttpGetTask(strUri,
                new HttpListener() {

                    @Override
                    public Object onConnect(HttpTask task, Input in) throws Exception {
                        Log.i(TAG, "onConnect");

                        Object syncData;
                        // With a file cache, the response is streamed to disk first and the bitmap
                        // is decoded from the stored copy, read back with cacheTime, so the cache
                        // holds the full bytes.
                        if (fileCache != null) {
                            Log.v(TAG, "写入文件缓存 uri: " + strUri);
                            Output out = null;
                            Input input = null;
                            try {
                                out = fileCache.streamPut(strUri);
                                out.writeInputStream(in);
                                out.flush();
                                // The output is closed before the read-back so the cached file is
                                // complete; the finally block closes both streams again and
                                // swallows errors from the repeated close.
                                out.close();
                                input = fileCache.streamGet(strUri, cacheTime);
                                syncData = deserialize(input);
                                input.close();
                            } catch (Exception e) {
                                throw e;

                            } finally {
                                if (out != null) {
                                    try {
                                        out.close();
                                    } catch (Exception e) {
                                    }
                                }
                                if (input != null) {
                                    try {
                                        input.close();
                                    } catch (Exception e) {
                                    }
                                }
                            }

                        } else {
                            syncData = deserialize(in);
                        }
                        // A null bitmap, for example from an out-of-memory decode or unreadable
                        // data, becomes an exception here rather than a success carrying null.
                        if (syncData == null) {
                            throw new Exception("can`t load from http:" + strUri);
                        }

                        return syncData;
                    }

                    @Override
                    public void onCancel(HttpTask task) {
                        Log.i(TAG, "onCancel");
                    }

                    @Override
                    public void onSuccess(HttpTask task, final Object syncObject) {
                        Log.i(TAG, "onSuccess");

                        // success stores the bitmap in data, so later getAsyncData calls hit
                        // memory, and tags the result as remote for the listener.
                        success(STATE_ASYNC_REMOTE, syncObject);
                    }

                    @Override
                    public void onFailure(HttpTask task, String error) {
                        Log.e(TAG, "onFailure:" + error);

                        failure(error);
                    }
                });

        httpTask.execute();
    }

    /**
     * 从包中加载应用图标
     */
    private void asyncLoadFromPackage() {
        InputStream in = null;
        try {
            String uri = this.uri.getHost();

            PackageManager pm = ENV.getContext().getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(uri, 0);
            Resources res = pm.getResourcesForApplication(uri);
            in = res.openRawResource(ai.icon);
            Bitmap bitmap = BitmapFactory.decodeStream(in);

            success(STATE_ASYNC_REMOTE, bitmap);

        } catch (Exception e) {
            // Any lookup failure, such as an unknown package name, is reported through failure
            // with the exception text.
            failure(e.toString());

        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }

}
