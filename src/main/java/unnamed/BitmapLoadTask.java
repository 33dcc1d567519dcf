/*
 * Saves a bitmap to the activity's temp image and reloads a downsampled copy from that path off
 * the UI thread. It then shows the result in the activity's preview and makes the image container
 * visible.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.cyvino.taobao.demo.m1.sns.SaysomethingActivity;

public class BitmapLoadTask extends AsyncTask<Bitmap, Integer, Bitmap> {

    final SaysomethingActivity activity;

    public BitmapLoadTask (SaysomethingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Bitmap doInBackground(Bitmap... params) {
        Bitmap b = params[0];
        activity.saveBitmapToTmp(b);
        // If decoding fails, the original bitmap is returned unchanged; if it succeeds, the
        // original is recycled because only the decoded copy is kept.
        final Bitmap retb = SaysomethingActivity.decodeSampledFrom(activity, SaysomethingActivity.getImagePath(activity), 100);
        if (retb != null) {
            if (b != null) {
                b.recycle();
            }
            b = retb;
        }
        return b;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        if (result != null) {
            SaysomethingActivity.getPreviewImage(activity).setImageBitmap(result);
            SaysomethingActivity.getImageContainer(activity).setVisibility(View.VISIBLE);
            // The previously stored bitmap is recycled and cleared before the new one replaces it.
            if (SaysomethingActivity.getBitmap(activity) != null) {
                SaysomethingActivity.getBitmap(activity).recycle();
                SaysomethingActivity.setBitmap(activity, null);
            }
            SaysomethingActivity.setBitmap(activity, result);
        }
    }
}
