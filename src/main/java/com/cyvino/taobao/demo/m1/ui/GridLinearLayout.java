/*
 * Vertical LinearLayout that builds its own rows of cells. setHeader installs the header and its
 * more button; bindAdapter stores the adapter and column count and calls refreshViews, which
 * rebuilds the header and the rows. Cell clicks go through GridLayoutItemClickListener with the
 * cell's position. The static accessors let that listener and GridCategoryClickListener reach the
 * adapter, item listener, context and tag.
 */
package com.cyvino.taobao.demo.m1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.R;

import unnamed.GridCategoryClickListener;
import unnamed.GridLayoutItemClickListener;

/**
 * A titled product grid: the header view, then rows of the given number of cells. The header's
 * "more" button opens the product list of this grid's type, which the layout gives as android:tag.
 */
public class GridLinearLayout extends LinearLayout {

	private BaseAdapter adapter;
	private AdapterView.OnItemClickListener itemClickListener;
	private View header;
	private LinearLayout.LayoutParams cellParams;
	/**
	 * Used until bindAdapter sets another count.
	 */
	private int columns = 3;

	public GridLinearLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public GridLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public static AdapterView.OnItemClickListener getItemClickListener(GridLinearLayout layout) {
		return layout.itemClickListener;
	}

	public static BaseAdapter getAdapter(GridLinearLayout layout) {
		return layout.adapter;
	}

	public static Context getContext(GridLinearLayout layout) {
		return layout.getContext();
	}

	public static String getType(GridLinearLayout layout) {
		return (String) layout.getTag();
	}

	public void setItemListener(AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	/**
	 * The title goes into the header's grid_header_title; cellParams size every cell.
	 */
	public void setHeader(String title, View header, LinearLayout.LayoutParams cellParams) {
		// setHeader removes all views, cells included, so call it before bindAdapter, or call
		// refreshViews afterwards to restore the cells.
		this.header = header;
		this.cellParams = cellParams;
		((TextView) header.findViewById(R.id.grid_header_title)).setText(title);
		header.findViewById(R.id.grid_header_more).setOnClickListener(new GridCategoryClickListener(this));
		removeAllViews();
		addView(header);
	}

	public void bindAdapter(BaseAdapter adapter, int columns) {
		this.adapter = adapter;
		this.columns = columns;
		refreshViews();
	}

	/**
	 * Builds the cells again from the adapter's current items.
	 */
	public void refreshViews() {
		// Requires a bound adapter. Example: 7 items in 3 columns make rows at positions 0, 3 and
		// 6. The last row holds one cell, and rows are not padded, so with the default weight
		// params that cell stretches over the full width.
		removeAllViews();
		if (header != null) {
			addView(header);
		}
		LinearLayout row = null;
		for (int i = 0; i < adapter.getCount(); i++) {
			if (i % columns == 0) {
				row = new LinearLayout(getContext());
				row.setOrientation(HORIZONTAL);
				addView(row);
			}
			// No view is recycled, so every refresh asks the adapter for fresh cells.
			View cell = adapter.getView(i, null, this);
			cell.setOnClickListener(new GridLayoutItemClickListener(this, i));
			if (cellParams != null) {
				row.addView(cell, cellParams);
			} else {
				row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
			}
		}
	}
}
