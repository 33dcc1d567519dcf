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
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Wraps against the full width r-l, including padding, while onMeasure subtracts padding.
		int actualWidth = r-l;
		
		int limitWidth = actualWidth;
		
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
		int nChild = getChildCount();	
		
		int x = getPaddingLeft();
		int y = getPaddingTop();
			
		int specHeightWidth = MeasureSpec.getMode(heightMeasureSpec);
		
		int childHeightMeasureSpec;
		// Children get at most the inner height only under AT_MOST. With EXACTLY or UNSPECIFIED
		// they are measured unconstrained.
		if (specHeightWidth == MeasureSpec.AT_MOST) {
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
			if (x + childWidth > limitWidth) { //要换行
				x = getPaddingLeft();
				y += maxHeight;			
			}
			x += childWidth + params.horizontalSpacing;
			
		}
		lineHeight = maxHeight;
		// The measured width is always the spec size minus horizontal padding, whatever the width
		// mode.
		int width = limitWidth;
		int height = 0;
		// Example: two rows of maxHeight 40 with paddingTop 0 give y=40 and height 80. AT_MOST
		// caps this at limitHeight, and EXACTLY always uses limitHeight.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			height = y+maxHeight;
		} else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			if (y+maxHeight < limitHeight) {
				height = y+maxHeight;
			} else {
				height = limitHeight;
			}
		} else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = limitHeight;
		} 
		
		setMeasuredDimension(width,height);
	}

}
