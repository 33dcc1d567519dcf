/*
 * Adapter for related products that uses the view-holder pattern. Child views are looked up once
 * per inflated row and kept in a RelatedProductViewHolder on the row's tag; later calls only
 * update the image and title. Item ids come from the product's numeric id string.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.vo.ProductInfo;
import com.nordalia.widget.ArrayAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RelatedProductAdapter extends ArrayAdapter<ProductInfo> {

	private ImageLoader imageLoader;
	private Context context;

	public RelatedProductAdapter(Context context) {
		super(context);
		this.context = context;
		// The loader comes from the inherited mContext, not from the context field set above.
		imageLoader = ImageLoaderHelper.getImageLoader(this.mContext);
	}

	/**
	 * Uses the product's numeric id. Returns -1 when the position is out of range or the item or
	 * its id is null. A non-numeric id throws NumberFormatException.
	 */
	@Override
	public long getItemId(int position) {
		ProductInfo item;
		if (list != null && position < list.size()) {
			item = list.get(position);
			if (item  != null){
				String str =  item.getAppNumIid();
				if (str != null){
					return Long.parseLong(str);
				}
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.product_item2, null);
			RelatedProductViewHolder holder = new RelatedProductViewHolder(this);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img_item_2);
			holder.titleView = (TextView) convertView.findViewById(R.id.textView1);
			// The container is looked up by a numeric resource id, not an R field.
			holder.containerLayout = (LinearLayout) convertView.findViewById(2131493109);
			// Stored here so the shared code below can read it back through getTag.
			convertView.setTag(holder);
		}

		RelatedProductViewHolder holder = (RelatedProductViewHolder) convertView.getTag();
		// The holder comes from the row's tag, set when the row was first inflated.
		ProductInfo product = list.get(position);

		// The picture URL is used as is, with no size suffix.
		String url = product.getAppPicUrl();
		// With noImg set, the image view is not updated.
		if (!SettingsPrefs.noImg) {
			imageLoader.displayImage(url,
					holder.imageView, ImageLoaderHelper.options);
		}
		
		// The title is set on every call, so a recycled row shows the current product's title.
		holder.titleView.setText(product.getAppTitle());

		return convertView;
	}

}
