/*
 * Vertical LinearLayout that rebuilds its rows from a BaseAdapter. setAdapter registers observer,
 * and every onChanged from the adapter calls bindViews again, which lays out NUM_COLUMNS weighted
 * cells per row. Each cell gets its own GridTableItemClickListener with its position, and the
 * static accessors let that listener reach the adapter and the item listener.
 */
package com.cyvino.taobao.demo.m1.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import unnamed.GridTableItemClickListener;

/**
 * Shows the adapter's items as a table of NUM_COLUMNS equal cells per row. A cell click goes to the
 * item listener with the cell's position and the adapter's item id.
 */
public class GridTable extends LinearLayout {

	private static final int NUM_COLUMNS = 3;

	private BaseAdapter adapter;
	private AdapterView.OnItemClickListener itemClickListener;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			bindViews();
		}
	};

	public GridTable(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public GridTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public static AdapterView.OnItemClickListener getOnItemClickListener(GridTable table) {
		return table.itemClickListener;
	}

	public static BaseAdapter getAdapter(GridTable table) {
		return table.adapter;
	}

	public void setItemClickListener(AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	/**
	 * The cells are built again whenever the adapter reports a change.
	 */
	public void setAdapter(BaseAdapter adapter) {
		if (this.adapter != null) {
			// The old adapter is detached first, so its changes no longer rebuild this table.
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		bindViews();
	}

	private void bindViews() {
		// Requires an adapter; all old rows are removed and the cells are built anew, with nothing
		// recycled.
		removeAllViews();
		int count = adapter.getCount();
		LinearLayout row = null;
		for (int i = 0; i < count; i++) {
			if (i % NUM_COLUMNS == 0) {
				row = new LinearLayout(getContext());
				row.setOrientation(HORIZONTAL);
				addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			View cell = adapter.getView(i, null, this);
			cell.setOnClickListener(new GridTableItemClickListener(this, i));
			row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		}
		// 最后一行补足空格，保持列宽一致
		for (int i = count; i % NUM_COLUMNS != 0; i++) {
			row.addView(new View(getContext()), new LayoutParams(0, 0, 1f));
		}
	}
}
