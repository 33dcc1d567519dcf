/*
 * Loads the SDK's PNG images from the classpath under SDK.RESOURCEROOTPATH and keeps each decoded
 * Bitmap behind a SoftReference in one process-wide instance. Callers use the static getBitmap or
 * getInstance. The instance getBitmap checks the map, and on a miss or a cleared reference asks
 * createBitmap, which maps an IMAGE_KEY to one of the static loader methods. A successful decode
 * is stored for later calls; a failed one is not stored and is tried again on the next request.
 * The gallery background is built as a tiled BitmapDrawable outside the cache.
 */
package cn.obrevik.advertise.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Soft-reference cache of the SDK's bundled image resources.
 */
public class ImageCache {

    private static final String TAG = "sImageCache";
    /**
     * Created on the first getInstance call and reused afterward.
     */
    private static ImageCache mInstance;

    /**
     * Soft references let the garbage collector drop bitmaps under memory pressure; a dropped
     * entry stays in the map with get() returning null, and the next lookup reloads it.
     */
    private HashMap<IMAGE_KEY, SoftReference<Bitmap>> softList;

    /**
     * The context is not kept; the loaders receive one on each call instead.
     */
    private ImageCache(Context context) {
        this.softList = new HashMap<IMAGE_KEY, SoftReference<Bitmap>>();
    }

    /**
     * The context only reaches the constructor on the first call, and the constructor does not use
     * it.
     */
    public static ImageCache getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ImageCache(context);
        }
        return mInstance;
    }

    /**
     * Passes a null default, so a key that cannot be decoded yields null to the caller.
     */
    public static Bitmap getBitmap(Context context, IMAGE_KEY key) {
        return getInstance(context).getBitmap(context, key, null);
    }

    /**
     * Example: if the collector has cleared the titlebar entry, item is non-null but item.get() is
     * null, so control falls through and titlebar.png is decoded again, replacing the map entry.
     */
    public Bitmap getBitmap(Context context, IMAGE_KEY key, Bitmap defaultValue) {
        
        	SoftReference<Bitmap> item = softList.get(key);
            if (item != null) {
            	Bitmap bm = item.get();
            	if (bm != null) {
            		Log.v(TAG, "Got the Bitmap from cache. " + key);
            		return bm;
            	}
            }            	
            Bitmap bm = this.createBitmap(context, key);
            if (bm != null) {
            	// Replaces any stale entry whose referent was cleared.
            	this.softList.put(key, new SoftReference<Bitmap>(bm));
            } else {
                Log.e(TAG, "Cann't get bitmap from src : " + key + ", return default value.");
            	// A null bitmap is never cached, so the same key is decoded again on its next
            	// request.
            	return defaultValue;
            }
            return bm;
    }
        
    /**
     * getGalleryBGDrawable has no case in this switch, so that key reaches default and produces
     * null.
     */
    private Bitmap createBitmap(Context context, IMAGE_KEY key){
    	Log.v(TAG, "Try to get Bitmap from src: " + key);
        switch (key) {
        	case getDefaultIconBitmap:
        		return getDefaultIconBitmap(context);
            case getTitleBarBitmap:
                return getTitleBarBitmap(context);
            case getDetailHeadBGBitmap:
                return getDetailHeadBGBitmap(context);
            case getBackDefaultBitmap:
                return getBackDefaultBitmap(context);
            case getBackPressedBitmap:
                return getBackPressedBitmap(context);
            case getBtnDefaultBitmap:
                return getBtnDefaultBitmap(context);
            case getBtnPressedBitmap:
                return getBtnPressedBitmap(context);
            case getItemBGDefaultBitmap:
                return getItemBGDefaultBitmap(context);
            case getItemBGPressedBitmap:
                return getItemBGPressedBitmap(context);
            case getBottombarBitmap:
            	return getBottombarBitmap(context);
            case getDividedBitmap:
            	return getDividedBitmap(context);
            default:
                Log.e(TAG, "key is not exists: " + key);
                return null;
        }   	
        
    }

    /**
     * Each constant has the same name as the loader method that createBitmap calls for it.
     */
    enum IMAGE_KEY {
    	getDefaultIconBitmap,
        getTitleBarBitmap,
        getDetailHeadBGBitmap,
        getGalleryBGDrawable,
        getBackDefaultBitmap,
        getBackPressedBitmap,
        getBtnDefaultBitmap,
        getBtnPressedBitmap,
        getItemBGDefaultBitmap,
        getItemBGPressedBitmap,
        getBottombarBitmap,
        getDividedBitmap
    }
    
    public static Bitmap getBottombarBitmap(Context context) {
        // Reads the resource through the class of the caller's context, so the PNG must be on that
        // class's resource path; decodeStream returns null when the data is not a decodable image.
        return BitmapFactory.decodeStream(context.getClass()
                .getResourceAsStream(SDK.RESOURCEROOTPATH + "/bottombar.png"));
    }

    public static Bitmap getDividedBitmap(Context context) {
        return BitmapFactory.decodeStream(context.getClass()
                .getResourceAsStream(SDK.RESOURCEROOTPATH + "/divided.png"));
    }
    
    public static Bitmap getDefaultIconBitmap(Context context) {
        return BitmapFactory.decodeStream(context.getClass()
                .getResourceAsStream(SDK.RESOURCEROOTPATH + "/default_icon.png"));
    }

    public static Bitmap getTitleBarBitmap(Context context) {
        return BitmapFactory.decodeStream(context.getClass()
                .getResourceAsStream(SDK.RESOURCEROOTPATH + "/titlebar.png"));
    }

    public static Bitmap getDetailHeadBGBitmap(Context context) {
        return BitmapFactory.decodeStream(context.getClass()
                .getResourceAsStream(SDK.RESOURCEROOTPATH + "/detail_head_bg.png"));
    }

    /**
     * Builds a new drawable on each call without caching it, and sets REPEAT on both axes so the
     * image tiles to fill its bounds.
     */
    public static BitmapDrawable getGalleryBGDrawable(Context context) {
        BitmapDrawable drawable_gallery_bg = new BitmapDrawable(BitmapFactory.decodeStream(context.getClass()
                .getResourceAsStream(SDK.RESOURCEROOTPATH + "/gallery_bg.png")));
        drawable_gallery_bg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        return drawable_gallery_bg;
    }

    public static Bitmap getBackDefaultBitmap(Context context) {
        return BitmapFactory.decodeStream(context.getClass()
                .getResourceAsStream(SDK.RESOURCEROOTPATH + "/back_default.png"));
    }

    public static Bitmap getBackPressedBitmap(Context context) {
        return BitmapFactory.decodeStream(context.getClass()
                .getResourceAsStream(SDK.RESOURCEROOTPATH + "/back_pressed.png"));
    }

    public static Bitmap getBtnDefaultBitmap(Context context) {
        return BitmapFactory.decodeStream(context.getClass()
                .getResourceAsStream(SDK.RESOURCEROOTPATH + "/btn_default.png"));
    }

    public static Bitmap getBtnPressedBitmap(Context context) {
        return BitmapFactory.decodeStream(context.getClass()
                .getResourceAsStream(SDK.RESOURCEROOTPATH + "/btn_pressed.png"));
    }

    public static Bitmap getItemBGDefaultBitmap(Context context) {
        return BitmapFactory.decodeStream(context.getClass()
                .getResourceAsStream(SDK.RESOURCEROOTPATH + "/item_bg_default.png"));
    }

    public static Bitmap getItemBGPressedBitmap(Context context) {
        return BitmapFactory.decodeStream(context.getClass()
                .getResourceAsStream(SDK.RESOURCEROOTPATH + "/item_bg_pressed.png"));
    }

}
