/*
 * Base for data that is fetched once and then served from memory or a file cache, reporting every
 * step to one AsyncListener. getAsyncData tries, in order, the in-memory result, an unexpired
 * file-cache entry and finally the subclass's doAsyncLoad. Each path ends in stateChange, which
 * records the state and calls the listener with the data and the caller's holder. Subclasses
 * report results through success and failure, and supply deserialize to turn cached bytes into an
 * object.
 */
package com.ixtaza.async;

import android.net.Uri;
import android.util.Log;

import com.ixtaza.cache.FileCache;
import com.ixtaza.io.Input;

import java.io.IOException;

/**
 * 异步取数据的抽象类
 */
public abstract class AsyncData {
    /**
     * Long.MIN_VALUE fails the cacheTime > 0 check in getAsyncData, so the file cache is never
     * read for such entries.
     */
    public static final long CACHE_TIME_NONE = Long.MIN_VALUE;
    public static final long CACHE_TIME_HOUR = 1000L * 60L * 60L;
    public static final long CACHE_TIME_DAY = 24L * CACHE_TIME_HOUR;
    public static final long CACHE_TIME_WEEK = 7 * CACHE_TIME_DAY;
    public static final long CACHE_TIME_MONTH = 30 * CACHE_TIME_DAY;
    /**
     * About a century counted in 360-day years: 86,400,000 ms per day times 360 times 100 is
     * 3,110,400,000,000 ms, which fits in a long.
     */
    public static final long CACHE_TIME_FOREVER = 1000L * 60L * 60L * 24L * 30L * 12L * 100L;
    public static final String SCHEME_RES = "res";
    public static final String SCHEME_ASSETS = "assets";
    public static final String SCHEME_CONTEXT = "context";
    public static final String SCHEME_PACKAGE = "package";
    public static final String SCHEME_SDCARD = "sdcard";
    public static final String SCHEME_HTTP = "http";
    public static final int STATE_SYNC_LOADING = 1;
    public static final int STATE_SYNC_DEFAULT = 0;
    public static final int STATE_SYNC_MEMCACHE = 2;
    public static final int STATE_SYNC_FILECACHE = 3;
    public static final int STATE_ASYNC_ERROR = 4;
    public static final int STATE_ASYNC_REMOTE = 5;
    protected long cacheTime;
    protected Uri uri;
    protected String strUri;
    protected AsyncListener asyncListener;
    protected Object syncHolder;
    protected FileCache fileCache;
    /**
     * Last successful result; failure clears it, so the next getAsyncData does not return a stale
     * value from memory.
     */
    protected Object data;
    protected Object defaultData;
    /**
     * load reads this to ignore repeated starts while STATE_SYNC_LOADING is set.
     */
    private int state;

    /**
     * 构造器
     *
     * @param strUri    uri
     * @param fileCache FileCache
     * @param cacheTime 缓存的时间配置
     */
    public AsyncData(String strUri, FileCache fileCache, long cacheTime) {
        this.strUri = strUri;
        this.uri = Uri.parse(strUri);
        this.fileCache = fileCache;
        this.cacheTime = cacheTime;
        this.state = STATE_SYNC_DEFAULT;
        this.data = null;
    }

    /**
     * 构造器
     *
     * @param strUri uri
     */
    public AsyncData(String strUri) {
        this(strUri, null, CACHE_TIME_NONE);
    }

    /**
     * 设置默认数据
     *
     * @param defaultData Object
     */
    public void setDefaultData(Object defaultData) {
        this.defaultData = defaultData;
    }

    /**
     * 获取uri
     *
     * @return uri
     */
    public String getUri() {
        return strUri;
    }

    /**
     * load
     */
    private void load() {
        if (state == STATE_SYNC_LOADING) {
            return;
        }

        // The listener receives defaultData with the loading state, so a placeholder can be shown
        // before the load finishes.
        stateChange(STATE_SYNC_LOADING, defaultData);

        try {
            doAsyncLoad();
        } catch (Exception e) {
            failure(e.toString());
        }
    }

    /**
     * 同异步取数据
     *
     * @param listener Listener
     * @param holder   值的持有者
     */
    public void getAsyncData(AsyncListener listener, Object holder) {
        // Listener and holder are replaced on every call, and all later callbacks, including those
        // from a load started earlier, go to the newest pair.
        this.asyncListener = listener;
        this.syncHolder = holder;

        if (data != null) {
            stateChange(STATE_SYNC_MEMCACHE, data);

        } else if (fileCache != null &&
                fileCache.containsKey(strUri) &&
                cacheTime > 0 &&
                !fileCache.isExpire(strUri, cacheTime)) {

            Input input = null;
            try {
                input = fileCache.streamGet(strUri, cacheTime);
                Object obj = deserialize(input);
                input.close();

                success(STATE_SYNC_FILECACHE, obj);

            } catch (Exception e) {
                e.printStackTrace();
                Log.e(this.getClass().getSimpleName(), e.toString());
                // A cache entry that cannot be read or deserialized falls back to a fresh load.
                load();

            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (Exception e1) {
                    }
                }
            }

        } else {
            load();
        }
    }

    /**
     * 钩子方法，子类尝试异步取数据
     */
    protected abstract void doAsyncLoad() throws Exception;

    /**
     * 钩子方法，子类取消异步任务
     */
    protected abstract void doCancel();

    /**
     * 取消
     */
    public void cancel() {
        // failure runs first, so the state leaves STATE_SYNC_LOADING and the listener hears of the
        // cancel before the subclass stops its work.
        failure("async task was canceled.");
        doCancel();
    }

    /**
     * 重试
     */
    public void retry() {
        doCancel();
        // Resetting the state lets load pass its loading guard even while an earlier load is still
        // marked as running.
        state = STATE_SYNC_DEFAULT;
        load();
    }

    /**
     * 钩子方法，子类实现从缓存到数据的反序列化过程
     */
    protected abstract Object deserialize(Input input) throws IOException;

    /**
     * 状态改变
     *
     * @param newState 新状态
     * @param obj      新状态对应的数据
     */
    private void stateChange(int newState, Object obj) {
        state = newState;
        // asyncListener is set only by getAsyncData, so that call must come before cancel, retry
        // or any subclass callback.
        asyncListener.onStateChange(this, newState, obj, syncHolder);
    }

    /**
     * 成功
     *
     * @param newState 新状态
     * @param obj      新状态对应的数据
     */
    protected void success(int newState, Object obj) {
        data = obj;
        stateChange(newState, obj);
    }

    /**
     * 失败
     *
     * @param info 错误消息
     */
    protected void failure(String info) {
        data = null;
        stateChange(STATE_ASYNC_ERROR, info);
    }
}
