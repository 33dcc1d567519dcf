/*
 * Binds products from the base class list to grid cells showing an 80x80 picture, a shortened
 * title, the sales volume and a price. getItemId turns the item's numeric id string into the row
 * id.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProduct;
import com.nordalia.utils.TextUtil;
import com.nordalia.widget.ArrayAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ProductGridAdapter2 extends ArrayAdapter<AppTaobaoProduct> {

	private ImageLoader imageLoader;
	private Context context;

	public ProductGridAdapter2(Context context) {
		super(context);
		this.context = context;
		imageLoader = ImageLoaderHelper.getImageLoader(this.mContext);

	}

	public long getItemId(int position) {
		// An out-of-range position or a null id gives -1, and a non-numeric id throws
		// NumberFormatException from Long.parseLong.
		if (position >= 0 && position < list.size()) {
			String id = list.get(position).getAppNumIid();
			if (id != null)
				return Long.parseLong(id);
		}

		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			int width = AbsListView.LayoutParams.MATCH_PARENT;
			
			convertView = mInflater.inflate(R.layout.grid_product_item2, null);
			ProductGridHolder holder = new ProductGridHolder(this);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.product_image);
			// Inflating with a null root leaves the root view without its XML layout parameters,
			// so they are set here: full width and content height.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(width,
					AbsListView.LayoutParams.WRAP_CONTENT);
			convertView.setLayoutParams(params);
			
			holder.titleView = (TextView) convertView.findViewById(2131493048);
			holder.volumeView = (TextView) convertView.findViewById(R.id.item_volume);
			holder.priceView = (TextView) convertView.findViewById(2131493055);
			convertView.setTag(holder);
		}
		ProductGridHolder holder = (ProductGridHolder) convertView.getTag();

		AppTaobaoProduct product = list.get(position);
		DensityUtils.dip2px(context, 80);
		// The URL is the picture URL with the fixed _80x80.jpg suffix appended.
		String url = product.getAppPicUrl()+"_80x80.jpg";
		if (!SettingsPrefs.noImg) {
			imageLoader.displayImage(url, holder.imageView,
					ImageLoaderHelper.options);
		}
		holder.titleView.setText(TextUtil.truncate2(product.getAppTitle(), 12,".."));
		// Appending "" hands setText a String, so the value is shown as text instead of being read
		// as a resource id, which is what setText does with an int.
		holder.volumeView.setText(product.getAppVolume()+"");
		holder.priceView.setText("￥"+product.getAppPrice());

		return convertView;
	}
}
