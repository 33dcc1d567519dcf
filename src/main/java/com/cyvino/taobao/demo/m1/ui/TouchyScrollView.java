/*
 * Subclasses ScrollView with constructors that only pass their arguments on, so scrolling and
 * touch handling stay the platform ScrollView's.
 */
package com.cyvino.taobao.demo.m1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class TouchyScrollView extends ScrollView {
    private static final int SLOP = 20;
    private static final int DRAG_LIMIT = 120;
    private int touchStartY = 0;
    private int touchStartX = 0;

    public TouchyScrollView(Context context) {
        super(context);
    }

    public TouchyScrollView(Context context, AttributeSet set) {
        super(context, set);
    }

    public TouchyScrollView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
    }

}
