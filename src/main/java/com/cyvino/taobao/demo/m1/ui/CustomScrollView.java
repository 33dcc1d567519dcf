/*
 * A ScrollView without fading edges that forwards every scroll position change to an optional
 * ScrollCallback. It also records in scrollable whether its last laid-out height exceeds the
 * height offered by the parent.
 */
package com.cyvino.taobao.demo.m1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import unnamed.ScrollCallback;
import unnamed.ScrollViewGestureListener;

public class CustomScrollView extends ScrollView {

	private boolean scrollable = false;

	private ScrollCallback scrollListener;

	View.OnTouchListener touchListener;
	private GestureDetector gestureDetector; 
	
	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(new ScrollViewGestureListener(this));
		this.setFadingEdgeLength(0);
	}

	public void setScrollListener(ScrollCallback scrollCallback) {
		this.scrollListener = scrollCallback;
	}

	public boolean isScrollable() {
		return scrollable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Because of the &&, the detector only sees events the ScrollView itself would intercept,
		// and interception needs both to agree.
		return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
		// getHeight is the height from the previous layout, so it is 0 before the first layout.
		// For example, 800 against a parent size of 600 sets scrollable, and equal sizes leave it
		// unchanged.
		int height = this.getHeight();
		if (height > parentHeight) {
			scrollable = true;
		} else if (height < parentHeight) {
			scrollable = false;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		super.onScrollChanged(x, y, oldX, oldY);
		if (scrollListener != null) {
			scrollListener.onScroll(x, y,
					oldX, oldY);
		}
	}
}
