/*
 * Adapts a list of AppTaobaoProducttype entries to category rows through ItemAdapter's item hooks:
 * getCount sizes the rows from the list, newItemView inflates a row, newItemViewHolder picks out
 * its one name view, and newItemData supplies the one matching value for a position.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvino.taobao.demo.m1.vo.AppTaobaoProducttype;
import com.ixtaza.cache.FileCache;
import com.ixrivan.ui.ItemAdapter;

import java.util.List;

public class CategoryAdapter3 extends ItemAdapter {
	private List<AppTaobaoProducttype> categories;
	private FileCache imageCache;
	private Bitmap placeholderBitmap;
	private String cacheName = "CategaryAdapter";

	public CategoryAdapter3(Context context, View scrollView,
			List<AppTaobaoProducttype> categories) {
		super(scrollView);
		this.context = context;
		this.categories = categories;
		imageCache = new FileCache(cacheName, 128, context);
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	protected Object[] newItemData(int position) {
		// The app name is parsed as HTML, so markup in it renders as styled text rather than
		// literal tags; the resulting Spanned is the row's only data value.
		return new Object[] { Html.fromHtml(categories.get(position)
				.getAppName()) };
	}

	@Override
	protected View newItemView() {
		return LayoutInflater.from(context).inflate(R.layout.category_item, null);
	}

	@Override
	protected View[] newItemViewHolder(View newView) {
		View textView = newView
				.findViewById(R.id.category_name_view);
		return new View[]{textView};
	}
}
