/*
 * Lays out one child per adapter item inside a LinearLayout instead of a scrolling list.
 * setAdapter builds the children, and refresh rebinds them through the adapter's getView using the
 * ids saved in childIds. Each child's click goes to a FixedListItemClickListener holding its
 * index, which can reach the adapter and the item listener through the static accessors.
 */
package com.cyvino.taobao.demo.m1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.FixedListItemClickListener;

/**
 * 固定项目列表的列表
 */
public class FixedListView extends LinearLayout {

	private BaseAdapter adapter;
	private AdapterView.OnItemClickListener itemClickListener;
	public int itemBottomMargin = 2;
	private boolean noBottomMargin;
	private List<Integer> childIds;
	private int idBase;

	public FixedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Child ids run upward from idBase, so a base of 500 with three items gives 500, 501 and
		// 502.
		idBase = new Random().nextInt(1000);
	}
	
	public FixedListView(Context context) {
		super(context);
		idBase = new Random().nextInt(1000);
	}
	
	public static AdapterView.OnItemClickListener getItemClickListener(FixedListView listView) {
		return listView.itemClickListener;
	}
	
	public static BaseAdapter getAdapter(FixedListView listView) {
		return listView.adapter;
	}
	
	/**
	 * Views are created with a null convertView and null parent, and each click listener keeps its
	 * index. Existing children are not removed here (refreshItems removes them first), while
	 * childIds is replaced.
	 */
	private void addItems() {
		int numItems = adapter.getCount();
		childIds = new ArrayList<Integer>(numItems);
		for (int i = 0; i < numItems; ++i) {
			View view = this.adapter.getView(i, null, null);
			LayoutParams layoutParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			// noBottomMargin must be set before addItems runs, which is why setAdapterAndMargin
			// assigns it before calling setAdapter.
			if (!noBottomMargin) {
			    layoutParam.bottomMargin = itemBottomMargin;
			}
			int id = idBase + i;
			view.setId(id);
			childIds.add(id);
			//为每个子项目加入点击事件
			view.setOnClickListener(new FixedListItemClickListener(this, i));
			//把项目加到容器中
			this.addView(view, layoutParam);
		}
	}
	
	private void refreshItems() {
		// A changed item count rebuilds all children. Otherwise existing views are passed back as
		// convertView and the returned view is ignored, so the adapter must bind data into the
		// view it is given.
		if (this.adapter.getCount() != childIds.size()) {
		    this.removeAllViews();
		    this.addItems();
		}
		// 查找相应id的视图，重新绑定数据
        int n = childIds.size();
        
        for(int i = 0; i < n; ++i) {
        	View target = findViewById(childIds.get(i));
        	if (target != null) {
        		this.adapter.getView(i, target, this);
        	}
        }
	}
	
	/**
	 * refresh data
	 */
	public void refresh() {
		// setAdapter must have run first, since refreshItems reads adapter and childIds.
		refreshItems();
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}
	
	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		this.addItems();
	}
	
	public void setAdapterAndMargin(BaseAdapter adapter, boolean noBottomMargin) {
		this.noBottomMargin = noBottomMargin;
		setAdapter(adapter);
	}
}
