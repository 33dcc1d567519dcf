/*
 * Adapter for home product cells. The constructor computes an image URL suffix once from Utils'
 * small width for the context. getView reuses recycled cells, sets a shortened title and the
 * price, and, unless SettingsPrefs.noImg is set, loads the picture URL with that suffix using the
 * shared display options.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.TaoBaoActivity;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProduct;
import com.google.chinese.ly.util.Utils;
import com.nordalia.utils.TextUtil;
import com.nordalia.widget.ArrayAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 首页商品: one cell per product (picture, title, price), for the home grids and lists. The item
 * id is the product's num_iid, which the click listeners open.
 */
public class ProductListAdapter extends ArrayAdapter<AppTaobaoProduct> {

	final TaoBaoActivity activity;
	private ImageLoader imageLoader;
	/**
	 * Fixed at construction and appended to every picture URL.
	 */
	private String imageSuffix;

	public ProductListAdapter(TaoBaoActivity activity, Context context) {
		super(context);
		this.activity = activity;
		imageLoader = ImageLoaderHelper.getImageLoader(context);
		imageSuffix = Utils.getSmallSuffix(Utils.getSmallWidth(context));
	}

	/**
	 * The num_iid as a long, or -1 for a position outside the list or a product without id.
	 */
	@Override
	public long getItemId(int position) {
		// The position >= 0 check keeps negative positions away from list.get; a non-numeric
		// num_iid makes Long.parseLong throw NumberFormatException.
		if (list != null && position >= 0 && position < list.size()) {
			String id = list.get(position).getAppNumIid();
			if (id != null) {
				return Long.parseLong(id);
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with the activity's inflater and no parent.
			convertView = activity.getInflater().inflate(R.layout.home_product_item, null);
		}
		// The title goes through truncate2 with a limit of 12 and the ".." marker, and the price
		// is shown after a ￥ prefix.
		AppTaobaoProduct product = list.get(position);
		((TextView) convertView.findViewById(R.id.home_product_title)).setText(TextUtil.truncate2(product.getAppTitle(), 12, ".."));
		((TextView) convertView.findViewById(R.id.home_product_price)).setText("￥" + product.getAppPrice());
		if (!SettingsPrefs.noImg) {
			imageLoader.displayImage(product.getAppPicUrl() + imageSuffix,
					(ImageView) convertView.findViewById(R.id.home_product_image), ImageLoaderHelper.options);
		}
		return convertView;
	}
}
