/*
 * Stores data for string keys as files in one folder, on external storage if it is mounted when
 * the cache is built, otherwise under the app files folder. Each key maps to a file named by the
 * hex MD5 of the key plus ".che". An in-memory map from key to file name and time is saved to
 * config.cfg in the same folder after each change. streamPut returns a stream for writing an
 * entry, streamGet opens one for reading after a time check, and containsKey only checks whether
 * the file exists.
 */
package com.ixtaza.cache;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.ixtaza.comm.ENV;
import com.ixtaza.io.Input;
import com.ixtaza.io.Output;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 可超出内存大小的文件缓存， 支持超时机制
 */
public class FileCache {

    private static final int CONTEXT_CACHE_SIZE = 32;
    private int maxSize;
    private HashMap<String, CacheInfo> cacheInfos;
    private String cacheFolderPath;
    public boolean sdcard;
    private File cacheFolderPathFile;
    private File configFile;

    /**
     * Resolves a path under whichever root the sdcard flag chose, so every file of one cache
     * shares that root.
     */
    private File getFile(String fileName) {
        return sdcard ? ENV.getSDCardFile(fileName) : ENV.getContextFile(fileName);
    }

    /**
     * Keys of any length or character map to fixed 32-hex-digit names, and equal keys always give
     * the same file, which is how entries are found again on disk.
     */
    private String makeFileName(String uri) {
        return ENV.md5(uri.getBytes()) + ".che";
    }

    /**
     * Same as (cacheFolderPath, maxSize); the context initialises ENV first when nothing has yet.
     */
    public FileCache(String cacheFolderPath, int maxSize, Context context) {
        // The ENV setup runs in a static helper because a call to this(...) must come first in a
        // constructor, so earlier work can only happen while its arguments are evaluated.
        this(initEnv(cacheFolderPath, context), maxSize);
    }

    private static String initEnv(String cacheFolderPath, Context context) {
        if (ENV.getContext() == null) {
            ENV.init(context.getApplicationContext());
        }
        return cacheFolderPath;
    }

    public FileCache(String cacheFolderPath, int maxSize) {

        this.maxSize = maxSize;
        // Ensures a trailing slash, since file names are appended directly; "a/b" becomes "a/b/".
        this.cacheFolderPath = !cacheFolderPath.endsWith("/") ? cacheFolderPath + '/' : cacheFolderPath;
        // The storage root is chosen once here; a later change in mount state does not move this
        // cache.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.i(getClass().getSimpleName(), "cache from sdcard");
            sdcard = true;
        } else {
            Log.i(getClass().getSimpleName(), "cache from context");
            sdcard = false;
        }
        this.cacheFolderPathFile = getFile(this.cacheFolderPath);
        this.configFile = getFile(this.cacheFolderPath + "config.cfg");
        this.cacheInfos = new HashMap<String, FileCache.CacheInfo>();
        // A new folder gets an empty config written at once, so later reads find a count of zero;
        // an existing folder reloads its saved records.
        if (!cacheFolderPathFile.exists()) {
            cacheFolderPathFile.mkdirs();
            writeCacheInfo();
        } else {
            readCacheInfo();
        }
    }

    private void readCacheInfo() {
        try {
            // Because the map is cleared first, a failed read leaves only the records read before
            // the error.
            cacheInfos.clear();
            FileInputStream fis = new FileInputStream(configFile);
            Input in = new Input(fis);
            // Layout, matching writeCacheInfo: an int count, then for each entry the key and file
            // name as UTF8 strings and a long time; both methods must keep this order.
            int size = in.readInt();
            for (int i = 0; i < size; i++) {
                String key = in.readUTF8();
                String fileName = in.readUTF8();
                long time = in.readLong();
                cacheInfos.put(key, new CacheInfo(fileName, time));
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), e.toString());
        }
    }

    private void writeCacheInfo() {

        try {
            // The whole config file is rewritten from the map each time, replacing its previous
            // contents.
            FileOutputStream fos = new FileOutputStream(configFile);
            Output out = new Output(fos);
            out.writeInt(cacheInfos.size()); // length

            for (Map.Entry<String, CacheInfo> entry : cacheInfos.entrySet()) {
                out.writeUTF8(entry.getKey()); // uri
                CacheInfo ci = entry.getValue();
                out.writeUTF8(ci.fileName); // fileName
                out.writeLong(ci.time); // time
            }

            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), e.toString());
            return;
        }
    }

    /**
     * ENV.deleteFile removes the files beneath the folder, and mkdirs then makes sure the folder
     * exists for new entries.
     */
    public void clear() {
        cacheInfos.clear();
        ENV.deleteFile(cacheFolderPathFile);
        cacheFolderPathFile.mkdirs();
    }

    /**
     * Checks only the disk, so a file left by an earlier run counts as present even with no record
     * in the map.
     */
    public boolean containsKey(String uri) {
        String fileName = makeFileName(uri);
        File file = getFile(cacheFolderPath + fileName);
        return file.exists();
    }

    public Output streamPut(String uri) throws IOException {
        // When full, drops the entries at iteration positions 0, 3, 6 and so on, in HashMap order
        // rather than by age; with 128 entries that removes 43 and leaves 85. Removal goes through
        // the iterator so the map is not changed under it.
        if (cacheInfos.size() >= maxSize) {
            Iterator<String> iterator = cacheInfos.keySet().iterator();
            int count = 0;
            while (iterator.hasNext()) {
                String k = iterator.next();
                if (count % 3 == 0) {
                    String fileName = cacheInfos.get(k).fileName;
                    File file = getFile(cacheFolderPath + fileName);
                    file.delete();
                    iterator.remove();
                }
                count++;
            }
        }// 创建一个输出流

        String fileName = makeFileName(uri);
        File file = getFile(cacheFolderPath + fileName);
        // Opening the stream truncates any earlier file for this key; the caller writes the data
        // and must close the returned stream.
        Output out = new Output(new FileOutputStream(file));

        // The record's time is the moment the stream is opened, and the config is saved before any
        // data is written.
        cacheInfos.put(uri, new CacheInfo(fileName, System.currentTimeMillis()));
        writeCacheInfo();

        return out;
    }

    private boolean isExpire(long cacheTime, CacheInfo ci) {
        return System.currentTimeMillis() - cacheTime >= ci.time;
    }

    /**
     * A key with no record is reported as expired.
     */
    public boolean isExpire(String uri, long cacheTime) {
        CacheInfo ci = cacheInfos.get(uri);
        return ci != null ? isExpire(cacheTime, ci) : true;
    }

    public Input streamGet(String uri, long cacheTime) throws IOException {
        Log.v(getClass().getSimpleName(), "FILE------------get> uri: " + uri);
        String fileName = makeFileName(uri);
        File file = getFile(cacheFolderPath + fileName);
        Log.v(getClass().getSimpleName(), "FILE------------get> path: " + file.getAbsolutePath());
        CacheInfo ci = cacheInfos.get(uri);

        // A file on disk with no record in the map is adopted: a record with the current time is
        // added and saved, and the file is returned without a time check.
        if (file.exists()) {
            Input input;
            if (ci == null) {
                cacheInfos.put(uri, new CacheInfo(fileName, System.currentTimeMillis()));
                writeCacheInfo();
                input = new Input(new FileInputStream(file));
            } else if (isExpire(cacheTime, ci)) {
                // Both failures are IOExceptions, so callers handle a stale entry the same way as
                // a missing one.
                throw new IOException("cache timeout:" + file.getPath());
            } else {
                input = new Input(new FileInputStream(file));
            }
            return input;
        }
        throw new IOException("file not exists:" + file.getPath());
    }

    /**
     * One record per key: the file name under the cache folder and the time in milliseconds stored
     * for it.
     */
    private static class CacheInfo {
        public String fileName;
        public long time;

        public CacheInfo(String fileName, long time) {
            super();
            this.fileName = fileName;
            this.time = time;
        }
    }

}
