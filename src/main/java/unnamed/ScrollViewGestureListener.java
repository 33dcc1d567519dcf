/*
 * Claims a scroll gesture for the scroll view only when the movement is more vertical than
 * horizontal.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.cyvino.taobao.demo.m1.ui.CustomScrollView;

public class ScrollViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    final CustomScrollView scrollView;

    public ScrollViewGestureListener (CustomScrollView scrollView) {
        super();
        this.scrollView = scrollView;
    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY)
    {
        // For example, dy = 10 and dx = 4 returns true; equal distances return false.
        return Math.abs(distanceY) > Math.abs(distanceX);
    }
}
