/*
 * Base list adapter that keeps its items in a List, answers count and item lookups from that list,
 * and leaves row creation to subclasses through getView. refresh and the remove methods change the
 * list in place, then call notifyDataSetChanged so the attached view redraws. The two-argument
 * constructor keeps the given list itself, so later refresh or remove calls also change the
 * caller's list.
 */
package com.nordalia.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.chinese.ly.util.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class ArrayAdapter<T> extends BaseAdapter {
	
	public static final long NO_ID = -1;
	
	// 所有项的物理表示，用于getItem获取
	protected List<T> list;
	
	/**
	 * 调用者(Activity)的上下文。因为getView方法中需要使用LayoutInflater创建，创建时需要使用Context。
	 */
	public Context mContext;
	
	/**
	 * LayoutInflater用于加载.xml文件成View。<br>
	 * 
	 * @see LayoutInflater#from(Context)<br>
	 * @see Context#getSystemService(String)，通过(LayoutInflater)context.getSystemService("layout_inflater")可以获取(也就是源码中的from方法)
	 */
	protected LayoutInflater mInflater;
	
	/**
	 * ArrayAdapter构造函数。子类构造函数需要调用此函数，并传入Activity的context。
	 */
	public ArrayAdapter(Context context) {
		this(context, new ArrayList<T>());
	}
	
	public ArrayAdapter(Context context, List<T> items) {
		mContext = context;
		list = items;
		mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 以上语句相当于mInflater = LayoutInflater.from(mContext);
		// 两段代码的本质都是调用了context的getSystemService(String)方法，返回值是Object，用(LayoutInflater)强制转换成LayoutInflater对象
	}
	
	public int getCount() {
		return list != null? list.size(): 0;
	}

	public Object getItem(int position) {
		Object obj = null;
		// A position at or beyond the size, or a null list, is logged and gives null instead of
		// throwing.
		if (list != null && position < list.size()) {
			obj = list.get(position);
		}else{
			Logger.e("ArrayAdapter", "数组越界, position " + position + ", list.size=" +
				(list !=null? list.size(): "null"));
		}
		return obj;
	}

	public long getItemId(int position) {
		// The id is just the position, so the ids of later items shift when an item is removed.
		return position;
	}
	
	public abstract View getView(int position, View convertView, ViewGroup parent);
	
	/**
	 * 刷新列表
	 * 
	 * @param list 数据列表
	 */
	public void refresh(List<T> list) {
		refresh(list, false);
	}

	/**
	 * 刷新列表
	 * 
	 * @param list 数据列表
	 * @param appendTail 是否追加到列表元素最后
	 */
	public void refresh(List<T> list, boolean appendTail) {
		// Without appendTail the old items are cleared first, so refresh replaces the contents;
		// with appendTail the new items go after the existing ones. A null internal list stays
		// unchanged, but observers are still notified.
		if (!appendTail && this.list != null) this.list.clear();
		if (this.list != null) this.list.addAll(list);
		notifyDataSetChanged();
	}

	/** 移除所有节点 */

	public void removeAllItems() {
		if (list != null) {
			list.clear();
		}
		this.notifyDataSetChanged();
	}
	
	/** 移除Index下标的节点 */
	public void removeItem(int index) {
		list.remove(index);
		this.notifyDataSetChanged();
	}

	/** 移除对象 */
	public void removeItem(T object) {
		list.remove(object);
		this.notifyDataSetChanged();
	}
	
}
