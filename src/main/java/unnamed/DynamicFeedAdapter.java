/*
 * Binds feed entries to rows showing who bought which product, with an avatar, a product picture
 * and the time. Tapping the picture or the product name opens the product page. The adapter is the
 * single click listener for every row: each bind stores the current item's product id as the tag
 * on both clickable views, and onClick reads that tag back into the intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.ProductInfoActivity;
import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.vo.AppDynamicinfo;
import com.nordalia.widget.ArrayAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DynamicFeedAdapter extends ArrayAdapter<AppDynamicinfo> implements
		View.OnClickListener {

	private ImageLoader imageLoader;
	private Context context;

	public DynamicFeedAdapter(Context context) {
		super(context);
		this.context = context;
		imageLoader = ImageLoaderHelper.getImageLoader(this.mContext);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.dynamic_feed, null);
			DynamicFeedHolder holder = new DynamicFeedHolder(this);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.feeds_avatar);
			holder.productImageView = (ImageView) convertView
					.findViewById(R.id.product_image);
			holder.nickView = (TextView) convertView.findViewById(R.id.nick);
			holder.productNameView = (TextView) convertView
					.findViewById(R.id.title);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);

			convertView.setTag(holder);
		}

		DynamicFeedHolder holder = (DynamicFeedHolder) convertView.getTag();
		AppDynamicinfo info = list.get(position);

		holder.nickView.setText(info.getAppClientusernickname());
		holder.timeView.setText(info.getAppAddtime());
		holder.productNameView.setText(info.getAppProductname());
		
		// The product line is built as HTML: the prefix string in bold black, then the product
		// name in bold, with its font color taken from the string resource at the numeric id.
		String prefix = context.getString(R.string.feed_concern_buy);
		String source= "<font color='black'><b>" + prefix + "</b></font>"
		+ "<b><font color=" + context.getString(2131165226) + ">"
		+ info.getAppProductname() + "</b></font>";
		holder.productNameView.setText(Html.fromHtml(source));
		
		String url = info.getAppProductpic();
		if (!SettingsPrefs.noImg) {
			imageLoader.displayImage(info.getAppClientusericon(),
					holder.avatarView, ImageLoaderHelper.options);
			imageLoader.displayImage(url, holder.productImageView,
					ImageLoaderHelper.options);
		}
		// Tags and the listener are set on every bind, not only at inflation, so a recycled row
		// always points at its current item's product.
		holder.productImageView.setTag(info.getAppProductid());
		holder.productImageView.setOnClickListener(this);
		holder.productNameView.setTag(info.getAppProductid());
		holder.productNameView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(mContext, ProductInfoActivity.class);
		// String.valueOf turns the tag into text, so a null id becomes the text "null"; the value
		// is passed under the num_iid key.
		intent.putExtra("num_iid", String.valueOf(v.getTag()));
		mContext.startActivity(intent);
	}

}
