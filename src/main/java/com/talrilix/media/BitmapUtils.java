package com.talrilix.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * This is an application-independent library for handling android.graphics.Bitmap.
 */
public class BitmapUtils {

    private static final String TAG = BitmapUtils.class.getSimpleName();

    /**
     * TARGET_SIZE_MINI_THUMBNAIL:The max width/height of the thumbnail image
     */
    public static final int TARGET_SIZE_MINI_THUMBNAIL = 320;

    /**
     * TARGET_SIZE_MICRO_THUMBNAIL:The max width/height of the microThumbnail image
     */
    public static final int TARGET_SIZE_MICRO_THUMBNAIL = 96;

    /**
     * MAX_NUM_PIXELS_MICRO_THUMBNAIL:The max pixels of a microThumbnail image
     */
    public static final int MAX_NUM_PIXELS_MICRO_THUMBNAIL = 16 * 1024;

    /**
     * MAX_NUM_PIXELS_THUMBNAIL:The max pixels of a thumbnail image
     */
    public static final int MAX_NUM_PIXELS_THUMBNAIL = 512 * 384;

    /**
     * UNCONSTRAINED:Constant used to indicate that no size or pixel limit is applied
     */
    public static final int UNCONSTRAINED = -1;

    /**
     * writeBitmapToFile:This method writes the bitmap to the file,
     * then recycles the bitmap and closes the stream without
     * provoking exceptions.
     *
     * @param file       The file we write.
     * @param bmp        The bitmap we are writing.
     * @param bmpQuality The quality of the bitmap.
     * @param bmpFormat  Format CompressFormat.
     */
    public static void writeBitmapToFile(File file, Bitmap bmp, Bitmap.CompressFormat bmpFormat, int bmpQuality) {

        // Nothing is written or recycled when either argument is null.
        if (bmp != null && file != null) {
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(file));
                bmp.compress(bmpFormat, bmpQuality, bos);
                Log.d(TAG, "Writing file: " + file);
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            } finally {
                if (bos != null) {
                    try {
                        // The bitmap is recycled only when the stream was opened, so after a
                        // successful open the caller must not draw or reuse bmp. If opening the
                        // file fails, bmp stays usable.
                        bmp.recycle();
                        bos.flush();
                        bos.close();
                    } catch (IOException e) {
                        Log.e(TAG, "Could not close file.");
                    }
                }
            }
        } else {
            Log.e(TAG, "Can't write file. Bitmap is null.");
        }
    }

    /**
     * calculateBestScale: calculate a power-of-two scale number.
     *
     * @param width     source width.
     * @param height    source height.
     * @param maxWidth  max width.
     * @param maxHeight max height.
     * @return a power-of-two scale number.
     */
    public static int calculateBestScale(int width, int height, int maxWidth, int maxHeight) {
        int scale = 1;
        // The ratio is the tighter of the two limits, so it stays below 1 whichever side is over.
        if (width > maxWidth || height > maxHeight) {
            double ratio = Math.min((double) maxWidth / width, (double) maxHeight / height);
            // log(ratio)/log(0.5) is log2(1/ratio), rounded to the nearest whole power of two.
            // Example: a 4000x3000 image into 1000x1000 gives ratio 0.25, exponent 2 and scale
            // 4. A 1500 longer side gives exponent 0.58, which rounds to 1, so scale 2.
            scale = (int) Math.pow(2.0, (int) Math.round(Math.log(ratio) / Math.log(0.5)));
        }
        Log.i(TAG, "scale: " + scale);
        return scale;
    }

    /**
     * calculateBestScale2: calculate a best scale number.
     *
     * @param width     source width.
     * @param height    source height.
     * @param maxWidth  max width.
     * @param maxHeight max height.
     * @return a best scale number.
     */
    public static int calculateBestScale2(int width, int height, int maxWidth, int maxHeight) {
        int scale = 1;
        int width_tmp = width;
        int height_tmp = height;
        while (true) {
            // This halves while both halved sides stay at or above the limits, so no side is taken
            // below its limit. Example: 4000x3000 into 1000x1000 stops at 2000x1500 and returns 2.
            // Both limits must be positive.
            if ((width_tmp / 2) < maxWidth || (height_tmp / 2) < maxHeight) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        Log.i(TAG, "scale: " + scale);
        return scale;
    }

    /**
     * computeSampleSize: get the best sample size to load bitmap.
     *
     * @param options options to sample.
     * @param minSideLength min length.
     * @param maxNumOfPixels max count.
     * @return best sample same size.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
        Log.i(TAG, "initial size: " + initialSize);
        int roundedSize;
        // Small sizes round up to a power of two and larger ones up to a multiple of 8. Examples:
        // 3 gives 4, 5 gives 8, 9 gives 16 and 17 gives 24.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * computeInitialSampleSize: helper method for computeSampleSize.
     *
     * @param options options to sample.
     * @param minSideLength min length.
     * @param maxNumOfPixels max count.
     * @return best sample same size.
     */
    public static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        {
            double w = options.outWidth;
            double h = options.outHeight;
            Log.v(TAG, "w: " + w);
            Log.v(TAG, "h: " + h);

            // This is the smallest factor that keeps w*h/factor² within maxNumOfPixels. Example:
            // 4000x3000 with 512*384 gives ceil(sqrt(61.04)) = 8.
            int lowerBound = (maxNumOfPixels == UNCONSTRAINED) ? 1 :
                    (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));

            // This is the largest factor that keeps the shorter side at least minSideLength.
            // Example: 3000/320 gives 9. Without a side limit the cap is 128.
            int upperBound = (minSideLength == UNCONSTRAINED) ? 128 :
                    (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

            // When the two limits conflict, the pixel limit wins.
            if (upperBound < lowerBound) {
                return lowerBound;
            }

            if ((maxNumOfPixels == UNCONSTRAINED) && (minSideLength == UNCONSTRAINED)) {
                return 1;
            } else if (minSideLength == UNCONSTRAINED) {
                return lowerBound;
            } else {
                return upperBound;
            }
        }
    }

    /**
     * decodeFileToBitmap: decode a sampled-down bitmap from the file.
     *
     * @param file file path.
     * @param targetSize target size.
     * @param maxPixels max count.
     * @return Bitmap.
     */
    public static Bitmap decodeFileToBitmap(File file, int targetSize, int maxPixels) {
        String filepath = file.getAbsolutePath();
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass only fills outWidth and outHeight without allocating pixels. The flag must be
        // cleared before the real decode, which otherwise returns no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filepath, options);

        options.inJustDecodeBounds = false;
        options.inSampleSize = computeSampleSize(options, targetSize, maxPixels);
        try {
            bitmap = BitmapFactory.decodeFile(filepath, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
