package com.cyvino.taobao.demo.m1.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A LinearLayout showing every adapter item, each followed by a divider, so item i is child i*2.
 * Every item view gets the same click listener; the listener finds the item by its child index.
 */
public class LinearLayoutForListView extends LinearLayout {

	private BaseAdapter adapter;
	private View.OnClickListener itemClickListener;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			bindViews();
		}
	};

	public LinearLayoutForListView(Context context) {
		super(context);
	}

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Builds the item views again whenever the adapter reports a change.
	 */
	public void setAdapter(BaseAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		bindViews();
	}

	public BaseAdapter getItemAdapter() {
		return adapter;
	}

	public void setItemClickListener(View.OnClickListener listener) {
		this.itemClickListener = listener;
	}

	private void bindViews() {
		removeAllViews();
		boolean vertical = getOrientation() == VERTICAL;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, this);
			item.setOnClickListener(itemClickListener);
			addView(item, vertical ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
					: new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
			// 分隔线
			View divider = new View(getContext());
			divider.setBackgroundColor(0xffdddddd);
			addView(divider, vertical ? new LayoutParams(LayoutParams.MATCH_PARENT, 1)
					: new LayoutParams(1, LayoutParams.MATCH_PARENT));
		}
	}
}
