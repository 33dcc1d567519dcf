/*
 * Abstract list adapter that caches each row's data and binds it to recycled row views. getView
 * reuses the holder array tagged on a convertView, or builds a new view and holder; getItem serves
 * the row data from a 64-entry cache and asks newItemData on a miss; bind then copies data slot i
 * into holder view i.
 */
package com.ixrivan.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtaza.cache.ObjectCache;

/**
 * 列表适配器基类：子类给出行视图、视图持有者和每行数据，仅支持 ImageView（Drawable）和 TextView。
 */
public abstract class ItemAdapter extends BaseAdapter {

	protected Context context;

	protected View container;

	protected ObjectCache<Integer, Object[]> dataTable;

	public ItemAdapter(View container) {
		this.container = container;
		// Keeps at most 64 rows of data; the least recently used rows are dropped and rebuilt by
		// newItemData when shown again.
		dataTable = new ObjectCache<Integer, Object[]>(64);
	}

	public long getItemId(int position) {
		return position;
	}

	public Object getItem(int position) {
		Object[] objs = dataTable.get(position);
		if (objs == null) {
			// A null result is stored but reads back as a miss, so newItemData runs again the next
			// time that row is asked for.
			objs = newItemData(position);
			dataTable.put(position, objs);
		}
		return objs;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View[] holder;
		if (convertView != null) {
			// Reuse depends on the View[] tag set in the else branch; a convertView without that
			// tag would fail this cast.
			holder = (View[]) convertView.getTag();
		} else {
			convertView = newItemView();
			holder = newItemViewHolder(convertView);
			convertView.setTag(holder);
		}
		Object[] itemData = (Object[]) getItem(position);
		// A row whose data is null keeps whatever the recycled view last showed.
		if (itemData != null) {
			bind(itemData, holder);
		}
		return convertView;
	}

	protected void bind(Object[] itemData, View[] holder) {
		// holder[i] 显示 itemData[i]
		for (int i = 0; i < itemData.length; i++) {
			Object data = itemData[i];
			// holder must have at least as many entries as itemData, or this index throws.
			View view = holder[i];
			// Only ImageView and TextView slots are filled: an ImageView takes only a Drawable and
			// otherwise keeps its old image, and a TextView shows a CharSequence as is and
			// anything else through String.valueOf, so null shows as "null".
			if (view instanceof ImageView) {
				if (data instanceof Drawable) {
					((ImageView) view).setImageDrawable((Drawable) data);
				}
			} else if (view instanceof TextView) {
				((TextView) view).setText(data instanceof CharSequence ? (CharSequence) data : String.valueOf(data));
			}
		}
	}

	protected abstract View newItemView();

	protected abstract View[] newItemViewHolder(View view);

	protected abstract Object[] newItemData(int position);
}
