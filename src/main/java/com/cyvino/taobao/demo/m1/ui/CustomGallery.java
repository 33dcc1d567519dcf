/*
 * A Gallery without fading edges that takes touch events away from its children whenever its
 * GestureDetector, built on GalleryScrollGestureListener, reports an event as handled.
 */
package com.cyvino.taobao.demo.m1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import unnamed.GalleryScrollGestureListener;

public class CustomGallery extends Gallery {

	View.OnTouchListener touchListener;
	private GestureDetector gestureDetector = new GestureDetector(
			new GalleryScrollGestureListener(this));

	public CustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setFadingEdgeLength(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Events the detector does not consume stay with the children.
		if (gestureDetector.onTouchEvent(ev)) {
			return true;
		}
		return false;
	}
}
