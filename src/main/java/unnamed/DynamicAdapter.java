/*
 * Binds dynamic entries to list rows that show a nick, the content, the time and an avatar. A new
 * row is inflated and given a DynamicHolder tag, and each bind, whether fresh or recycled, fills
 * that holder's views from the item at the given position. The avatar loads from the entry's icon
 * URL through the shared image loader, and loading is skipped entirely when the no-image setting
 * is on.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.vo.AppDynamicinfo;
import com.nordalia.widget.ArrayAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * List adapter for dynamic entries.
 */
public class DynamicAdapter extends ArrayAdapter<AppDynamicinfo> {
	private ImageLoader imageLoader;

	public DynamicAdapter(Context context) {
		super(context);
		imageLoader = ImageLoaderHelper.getImageLoader(this.mContext);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_dynamic, null);
			DynamicHolder holder = new DynamicHolder(this);
			// In this layout, the avatar is the view with the product_image id.
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.product_image);
			holder.nickView = (TextView) convertView.findViewById(R.id.nick);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.comment_content);

			convertView.setTag(holder);
		}

		DynamicHolder holder = (DynamicHolder) convertView.getTag();
		AppDynamicinfo info = list.get(position);

		holder.nickView.setText(info.getAppClientusernickname());
		holder.contentView.setText(info.getAppContent());
		holder.timeView.setText(info.getAppAddtime());
		String iconUrl = info.getAppClientusericon();
		if(!SettingsPrefs.noImg){
			imageLoader.displayImage(iconUrl, holder.avatarView, ImageLoaderHelper.options);
		}
		return convertView;
	}
}
