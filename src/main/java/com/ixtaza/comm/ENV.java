/*
 * Holds process-wide state: the Context given to init, root paths for app files and external
 * storage, a shared FileCache of up to 128 entries, a layout inflater and resources. init must run
 * before the getters, getContextFile, readAssetsFile or loadAnimation, since these read fields
 * that init sets. The class also offers recursive file removal and hex MD5 of byte arrays.
 */
package com.ixtaza.comm;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixtaza.cache.FileCache;
import com.ixtaza.io.Input;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * 环境变量
 */
public class ENV {
    /**
     * Only static members; the private constructor keeps the class from being instantiated.
     */
    private ENV() {
    }

    /**
     * 默认编码格式
     */
    public static final String ENCODING = "UTF-8";
    private static Context context;
    /**
     * Computed once when the class loads, unlike ROOT_CONTEXT, which init sets.
     */
    private static final String ROOT_SDCARD = Environment.getExternalStorageDirectory().getPath() + '/';
    private static String ROOT_CONTEXT;
    private static String ROOT_CACHE;
    private static FileCache globalFileCache;
    private static LayoutInflater layoutInflater;
    private static Resources res;
    private static MessageDigest md5;

    public static void init(Context _context) {
        context = _context;
        // Set before the global cache is built, since that cache resolves paths under this root
        // when external storage is not mounted.
        ROOT_CONTEXT = context.getFilesDir().getPath() + '/';
        ROOT_CACHE = "otheri/" + context.getPackageName() + "/";
        // Uses the two-argument constructor, which does not call back into init.
        globalFileCache = new FileCache(ROOT_CACHE + "cache/", 128);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        res = context.getResources();
    }

    public static Context getContext() {
        return context;
    }

    public static String getRootContext() {
        return ROOT_CONTEXT;
    }

    public static String getRootCache() {
        return ROOT_CACHE;
    }

    public static LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    public static FileCache getGlobalFileCache() {
        return globalFileCache;
    }

    public static File getSDCardFile(String fileName) {
        return new File(ROOT_SDCARD + fileName);
    }

    public static File getContextFile(String fileName) {
        return new File(ROOT_CONTEXT + fileName);
    }

    public static File getUsableFile(String fileName) {
        // Checks the mount state on every call, while FileCache checks it once.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? getSDCardFile(fileName) : getContextFile(fileName);
    }

    public static Resources getResources() {
        return res;
    }

    /**
     * Recurses into directories and deletes only regular files; directories, including the one
     * passed in, stay in place. A missing file is ignored and a null listing is skipped.
     */
    public static void deleteFile(File file) {
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File f : files) {
                        deleteFile(f);
                    }
                }
            } else {
                file.delete();
            }
        }
    }

    public static Input readAssetsFile(String fileName) throws IOException {
        return new Input(context.getAssets().open(fileName));
    }

    public static Animation loadAnimation(int resId) {
        return AnimationUtils.loadAnimation(context, resId);
    }

    /**
     * The digest instance is created on first use and reused afterwards.
     */
    public static String md5(byte[] data) {
        if (md5 == null)
            try {
                md5 = MessageDigest.getInstance("MD5");
            } catch (Exception e) {
                e.printStackTrace();
            }
        byte[] md5Data = md5.digest(data);

        StringBuilder md5StrBuff = new StringBuilder();
        for (byte b : md5Data) {
            // Pads each byte to two hex digits, so 0x0A becomes "0a" and 0xF3 stays "f3"; 16 bytes
            // give a 32-character string.
            if (Integer.toHexString(0xFF & b).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & b));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & b));
            }
        }
        return md5StrBuff.toString();
    }

}
