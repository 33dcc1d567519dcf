/*
 * Gives a list a fixed height equal to all its rows, so it can sit inside a scrolling parent. It
 * measures each adapter view and writes the total into the list's layout params.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView inside a ScrollView: fix its height to the sum of its rows.
 */
public class ListViewUtils {

	public static void adjustHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		// Once laid out, rows are measured no wider than the list. Before layout the width is 0,
		// so the width is left unconstrained.
		int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
				listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
		int height = 0;
		// Each row gets a fresh view (null convertView) and an unconstrained height, so its
		// natural height is counted. The cost grows with the number of rows.
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
		}
		// Dividers sit only between rows. Three rows of 50 with a divider of 2 and padding of 4
		// and 4 give 150 + 2*2 + 8 = 162. Math.max keeps an empty list from producing a negative
		// divider count.
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1)
				+ listView.getPaddingTop() + listView.getPaddingBottom();
		listView.setLayoutParams(params);
	}
}
