/*
 * Abstract list adapter whose rows pair an array of data, by index, with an array of child views.
 * getItem builds each position's data once through newItemData and keeps it in dataTable. getView
 * creates or reuses a row and keeps its child-view array in the row's tag, and bind copies
 * drawables, numbers and text into those views. AsyncBitmap entries load with the adapter as
 * listener, and onStateChange places the bitmap when it arrives.
 */
package com.ixtaza.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtaza.async.AsyncBitmap;
import com.ixtaza.async.AsyncData;
import com.ixtaza.async.AsyncListener;
import com.ixtaza.cache.ObjectCache;

/**
 * 仅支持ImageView，TextView
 */
public abstract class ItemAdapter extends BaseAdapter implements AsyncListener {
	/**
	 * Searched by tag in onStateChange, so it must contain the rows this adapter creates.
	 */
	protected View container;
	/**
	 * Keyed by position; each array's element order must match the view array from
	 * newItemViewHolder.
	 */
	protected ObjectCache<Integer, Object[]> dataTable;

	public ItemAdapter(View container) {
		this.container = container;
		dataTable = new ObjectCache<Integer, Object[]>(64);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final Object getItem(int position) {
		// A miss calls newItemData and stores the result, so later calls for that position reuse
		// it.
		Object[] objs = dataTable.get(position);
		if (objs == null) {
			objs = newItemData(position);
			dataTable.put(position, objs);
		}
		return objs;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View[] holder;
		if (convertView != null) {
			// Relies on the tag set when the row was created below; any other tag on the row would
			// fail this cast.
			holder = (View[]) convertView.getTag();
		} else {
			convertView = newItemView(position);
			holder = newItemViewHolder(position, convertView);

			convertView.setTag(holder);
		}

		Object item = getItem(position);
		// With null data the row is returned unbound, so a recycled row keeps its previous
		// content.
		if (item != null) {
			Object[] itemData = (Object[]) item;
			bind(position, convertView, itemData, holder);
		}

		return convertView;
	}

	public void setItemData(int position, Object[] data) {
		dataTable.put(position, data);
		this.notifyDataSetChanged();
	}

	protected void bind(int position, View convertView, Object[] itemData,
			View[] holder) {
		Object data;
		View view;
		// holder must be at least as long as itemData, and extra views are left untouched; an
		// ImageView given neither a Drawable nor an AsyncBitmap keeps its image.
		for (int i = 0; i < itemData.length; i++) {
			data = itemData[i];
			view = holder[i];
			if (view instanceof ImageView) {
				ImageView iv = (ImageView) view;
				if (data instanceof Drawable) {
					iv.setImageDrawable((Drawable) data);
				} else if (data instanceof AsyncBitmap) {
					AsyncBitmap asyncData = (AsyncBitmap) data;
					iv.setTag(asyncData);
					asyncData.getAsyncData(this, iv);
				}
			} else if (view instanceof TextView) {
				TextView tv = (TextView) view;
				// Converted to a string because setText(int) would treat the number as a resource
				// id; for example 42 shows "42".
				if (data instanceof Integer) {
					tv.setText(((Integer) data).toString());
				} else {
					tv.setText((CharSequence) data);
				}
			}
		}
	}

	/**
	 * 异步加载的上下文监听
	 * 
	 * @param asyncData
	 * @param state
	 * @param data
	 * @param syncHolder
	 */
	@Override
	public void onStateChange(AsyncData asyncData, int state, Object data,
			Object syncHolder) {
		// syncHolder is the ImageView handed to getAsyncData in bind.
		ImageView iv = (ImageView) syncHolder;
		// Null data leaves the view's current image in place.
		if (data != null) {
			switch (state) {
			case AsyncData.STATE_SYNC_DEFAULT:
			case AsyncData.STATE_SYNC_LOADING:
			case AsyncData.STATE_SYNC_MEMCACHE:
			case AsyncData.STATE_SYNC_FILECACHE:
				iv.setImageBitmap((Bitmap) data);
				break;
			// For a remote load the passed view may have been recycled, so it is looked up again by tag
			// and skipped if absent.
			case AsyncData.STATE_ASYNC_REMOTE:
				// 按 tag 找到当前仍在显示该数据的 ImageView
				View tagged = container.findViewWithTag(asyncData);
				if (tagged != null) {
					((ImageView) tagged).setImageBitmap((Bitmap) data);
				}
				break;
			default:
				break;
			}
		}
	}

	public abstract Object[] newItemData(int position);

	public abstract View newItemView(int position);

	public abstract View[] newItemViewHolder(int position, View layout);
}
