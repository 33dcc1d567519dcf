/*
 * Draws the text as a normal TextView does, then draws a line across it at half the view's height.
 */
package com.cyvino.taobao.demo.m1.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class TyphenTextView extends TextView {
	public TyphenTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TyphenTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The line comes after the text so it lies on top, and it uses the text's own Paint, so it
		// takes the text colour; it spans the full width, padding included.
		super.onDraw(canvas);
		// 在文字中间画一条横线
		canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2,
				getPaint());
	}
}
