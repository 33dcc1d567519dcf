/*
 * Claims a scroll gesture for the gallery only when the movement is more horizontal than vertical.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.cyvino.taobao.demo.m1.ui.CustomGallery;

public class GalleryScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

    final CustomGallery gallery;

    public GalleryScrollGestureListener (CustomGallery gallery) {
        super();
        this.gallery = gallery;
    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY)
    {
        // For example, dx = 10 and dy = 4 returns true; equal distances return false.
        return Math.abs(distanceX) > Math.abs(distanceY);
    }
}
