/*
 * Adds nothing to GridLinearLayout; both constructors pass straight through, so layouts can name
 * this class and get identical behavior.
 */
package com.cyvino.taobao.demo.m1.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same titled grid as GridLinearLayout (Home 4's recommend grid).
 */
public class GridLinearLayout2 extends GridLinearLayout {

	public GridLinearLayout2(Context context) {
		super(context);
	}

	public GridLinearLayout2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
