package com.cyvino.taobao.demo.m1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import unnamed.GridLayoutParams;

/**
 * 流式布局（水平）
 *
 */
public class FlowLayout extends ViewGroup {
	/**
	 * Set by onMeasure to the tallest child plus verticalSpacing. onLayout uses it as the step for
	 * every row.
	 */
	private int lineHeight;
	
	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlowLayout(Context context) {
		super(context);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		// Both passes cast children to GridLayoutParams without checking.
		return p instanceof GridLayoutParams;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new GridLayoutParams(1, 1);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		// XML children and ordinary params fail checkLayoutParams and get the default instead.
		return generateDefaultLayoutParams();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Wraps at the right padding, as onMeasure does.
		int actualWidth = r-l;
		
		int limitWidth = actualWidth - getPaddingRight();
		
		int nChild = getChildCount();
		
		int x = getPaddingLeft();
		int y = getPaddingTop();
		
		for (int i = 0; i < nChild; ++i) {
			View v = getChildAt(i);
			if (v.getVisibility() == GONE) {
				continue;
			}
			int childWidth = v.getMeasuredWidth();
			int childHeight = v.getMeasuredHeight();
			GridLayoutParams params = (GridLayoutParams)v.getLayoutParams();
			
			if (x + childWidth > limitWidth) {
				x = getPaddingLeft();
				y += lineHeight;
			}
			
			v.layout(x, y, x+childWidth, y+childHeight);
			x += childWidth + params.horizontalSpacing;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
		// assert only runs when assertions are enabled. The width mode must not be UNSPECIFIED,
		// since its size is used as the wrap limit.
		assert specWidthMode != MeasureSpec.UNSPECIFIED;
		
		int limitWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int limitHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
		
		int maxHeight = 0;//每行的高度
		int rows = 0;
		int nChild = getChildCount();	
		
		int x = getPaddingLeft();
		int y = getPaddingTop();
			
		int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
		
		int childHeightMeasureSpec;
		// Children get at most the inner height only under AT_MOST. With EXACTLY or UNSPECIFIED
		// they are measured unconstrained.
		if (specHeightMode == MeasureSpec.AT_MOST) {
			childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(limitHeight, MeasureSpec.AT_MOST);
			
		} else {
			childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		
		for (int i = 0; i < nChild; ++i) {
			View v = getChildAt(i);
			if (v.getVisibility() == GONE) {
				continue;
			}
			GridLayoutParams params = (GridLayoutParams)v.getLayoutParams();
			
			int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(limitWidth,
					MeasureSpec.AT_MOST);
			
			v.measure(childWidthMeasureSpec, childHeightMeasureSpec);
			int childWidth = v.getMeasuredWidth();
			int vActualHeightNeeded = v.getMeasuredHeight() + params.verticalSpacing;
			// This is a running maximum over all children so far, not per row.
			maxHeight = Math.max(maxHeight, vActualHeightNeeded);
			
			// For example, with limit 300, widths 120 and spacing 10, x reaches 260 after two
			// children, and 260+120>300 wraps the third.
			if (x + childWidth > getPaddingLeft() + limitWidth) { //要换行
				x = getPaddingLeft();
				rows++;
			}
			x += childWidth + params.horizontalSpacing;
			
		}
		lineHeight = maxHeight;
		// onLayout steps every row by lineHeight, so each row above the last takes the final
		// maxHeight.
		y += rows * maxHeight + getPaddingBottom();
		// The measured width is always the spec size, whatever the width mode.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		// Example: two rows of maxHeight 40 with no padding give y=40 and height 80. AT_MOST
		// caps this at the spec size, and EXACTLY always uses the spec size.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			height = y+maxHeight;
		} else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			if (y+maxHeight < MeasureSpec.getSize(heightMeasureSpec)) {
				height = y+maxHeight;
			} else {
				height = MeasureSpec.getSize(heightMeasureSpec);
			}
		} else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		} 
		
		setMeasuredDimension(width,height);
	}

}
