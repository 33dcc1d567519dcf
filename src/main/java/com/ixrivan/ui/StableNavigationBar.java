/*
 * Builds a horizontal tab bar of equal-width text items and keeps one item highlighted.
 * getNavigationBar creates the items, records them in list and gives each the shared click
 * handler. On click, the handler recolours every recorded item and passes the clicked item's label
 * to the listener.
 */
package com.ixrivan.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.BorderedTextView;
import unnamed.DensityUtils;

public class StableNavigationBar {
	ItemOnClickListener listener;
	List<BorderedTextView> list;
	private Context context;
	/**
	 * Running total of items created by this instance across all getNavigationBar calls; it is
	 * never reset.
	 */
	private int count;

	public StableNavigationBar(Context context, ItemOnClickListener listener) {
		this.context = context;
		list = new ArrayList<BorderedTextView>();
		this.listener = listener;
	}

	public View getNavigationBar(String[] items, int width) {
		LinearLayout navigationbar = new LinearLayout(context);
		navigationbar.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		navigationbar.setLayoutParams(params);
		for (int i = 0; i < items.length; i++) {
			BorderedTextView item = new BorderedTextView(context);

			// Each item gets an equal share of the given pixel width, e.g. 1080 over 4 items is
			// 270 px each; integer division drops any remainder. The height is 49 dp converted to
			// pixels.
			ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(width / items.length, DensityUtils.dip2px(
					context, 49f));
			item.setLayoutParams(params1);
			item.setText(items[i]);
			item.setTextColor(Color.WHITE);
			item.setTextSize(18);
			item.setBackgroundColor(Color.BLUE);
			item.setGravity(Gravity.CENTER);
			// The label doubles as the tag, so the click handler can match it against each item's
			// text.
			item.setTag(items[i]);
			item.setOnClickListener(StableNavigationBarOnClickListener);
			count++;
			// the first item created is highlighted
			if (count == 1) {
				item.setBackgroundColor(Color.GREEN);
			}

			navigationbar.addView(item);
			list.add(item);
		}
		return navigationbar;
	}

	View.OnClickListener StableNavigationBarOnClickListener = new View.OnClickListener() {

		public void onClick(final View v) {
			if (v.isClickable()) {
				final String tag = v.getTag().toString();
				BorderedTextView bordered = (BorderedTextView) v;
				bordered.setBackgroundColor(Color.GREEN);
				for (BorderedTextView borderedTextView : list) {
					// Items whose text equals the clicked label keep their colour, so items with a
					// duplicate label are not reset to blue.
					if (!tag.equals(borderedTextView.getText()))
						borderedTextView.setBackgroundColor(Color.BLUE);
				}
				listener.changeContent(tag);
			}
		}

	};

}
