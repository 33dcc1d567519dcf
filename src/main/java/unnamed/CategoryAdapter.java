/*
 * Wraps a ProductGridAdapter2 and shifts every position by one to make room for a header row, so
 * the product rows look and behave as they do in that adapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProduct;

import java.util.List;

/**
 * A titled product list (Home 4's best and hot lists): row 0 is the title bar, with its mark on
 * the left (titleLeft) or on the right; the product rows follow, drawn as ProductGridAdapter2
 * draws them. Ids are the products' num_iid, -1 for the title.
 */
public class CategoryAdapter extends BaseAdapter {

	private final Context context;
	private final ProductGridAdapter2 rows;
	private final boolean titleLeft;
	private final String title;

	public CategoryAdapter(Context context, List<AppTaobaoProduct> products, boolean titleLeft, String title) {
		this.context = context;
		this.titleLeft = titleLeft;
		this.title = title;
		rows = new ProductGridAdapter2(context);
		// The product list is fixed here; nothing in this adapter refreshes it later.
		rows.refresh(products);
	}

	@Override
	public int getCount() {
		// Example: 4 products give 5 rows, and position 3 maps to product 2.
		return rows.getCount() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position == 0 ? title : rows.getItem(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position == 0 ? -1 : rows.getItemId(position - 1);
	}

	@Override
	public int getViewTypeCount() {
		// Two view types keep the list from handing a header view to ProductGridAdapter2, or a
		// product row to the header code, when it recycles views.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position > 0) {
			return rows.getView(position - 1, convertView, parent);
		}
		// The layout side and the hiding of the more button are decided once, at inflation; only
		// the title text is set on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					titleLeft ? R.layout.v_item_top_left : R.layout.v_item_top_right, null);
			convertView.findViewById(R.id.grid_header_more).setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.grid_header_title)).setText(title);
		return convertView;
	}
}
