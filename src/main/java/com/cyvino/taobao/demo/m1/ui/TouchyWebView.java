/*
 * A WebView that keeps horizontal swipes for itself. Once a move has gone more than 20 px sideways
 * from where the touch went down, it asks its parents to stop intercepting. An enclosing scroller
 * then cannot take the gesture, while vertical moves are still left to the parents' own
 * interception.
 */
package com.cyvino.taobao.demo.m1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class TouchyWebView extends WebView {

	private static final int HORIZONTAL_SLOP = 20;
	private static final int VERTICAL_SLOP = 20;

	private int lastTouchY = 0;
	private int lastTouchX = 0;

	public TouchyWebView(Context context) {
		super(context);
	}

	public TouchyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TouchyWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int x = (int) ev.getRawX();
		int y = (int) ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = y;
			lastTouchX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// Both differences are measured from ACTION_DOWN, not from the last move: down at x
			// 100 and a move to x 125 give 25, which triggers the request.
			int vertDifference = y - lastTouchY;
			int horizontalDifference = x - lastTouchX;
			// 横向滑动时不让父视图拦截触摸事件
			if (Math.abs(horizontalDifference) > HORIZONTAL_SLOP) {
				System.out.println("<-->");
				// The request lasts until the gesture ends, because a ViewGroup clears it when a
				// gesture ends and again at the next ACTION_DOWN.
				requestDisallowInterceptTouchEvent(true);
			} else if (Math.abs(vertDifference) > VERTICAL_SLOP) {
				System.out.println(vertDifference);
				if (vertDifference > 0) {
					System.out.println("DOWN");
				} else if (vertDifference < 0) {
					System.out.println("UP");
				}

				return super.onTouchEvent(ev);
			}

			break;
		}
		return super.onTouchEvent(ev);
	}

}
