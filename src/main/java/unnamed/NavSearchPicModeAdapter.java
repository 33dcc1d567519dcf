/*
 * Feeds a grid with AppTaobaoProduct cells for picture mode. The constructor reads the activity's
 * small width to build sized image options and takes the shared ImageLoader. getView reads the
 * item width and the small suffix from the same activity, so the cell size and image URL follow
 * the activity's current values on each call. Item ids come from each product's numeric id string.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.NavSearchPicModeActivity;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProduct;
import com.nordalia.widget.ArrayAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Grid adapter for picture mode: every cell is a square getItemWidth wide, showing the product
 * picture and its price.
 */
public class NavSearchPicModeAdapter extends ArrayAdapter<AppTaobaoProduct> {
		private LayoutInflater inflater;
		private ImageLoader imageLoader;
		/**
		 * Built once in the constructor, so later changes to the activity's small width do not
		 * reach these options.
		 */
		private DisplayImageOptions imageOptions;
		final NavSearchPicModeActivity activity;
		
		public NavSearchPicModeAdapter(NavSearchPicModeActivity activity, Context context) {
			super(context);
			this.activity = activity;
			// The third argument is the small image width squared.
			imageOptions = ImageLoaderHelper.createSizedOptions(R.drawable.ic_goodsdefault, -1, NavSearchPicModeActivity.getSmallWidth(activity)*NavSearchPicModeActivity.getSmallWidth(activity));
			imageLoader = ImageLoaderHelper.getImageLoader(context);
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
    	@Override
    	public long getItemId(int i) {
    		// Returns -1 when the position is past the list, the item is null or it has no id; a
    		// non-numeric id makes Long.parseLong throw NumberFormatException.
    		if (list != null && i < list.size()) {
    			AppTaobaoProduct item = list.get(i);
    			if (item != null) {
    				String appNumIid = item.getAppNumIid();
    				if (appNumIid != null) return Long.parseLong(appNumIid);
    			}
    		}
    		return -1;
    	}

    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) {

    		// Inflated without a parent, so the layout's own root params are not applied; the
    		// square params set below replace them.
    		if (convertView == null)
    			convertView = inflater.inflate(R.layout.view_item_for_image_list, null);

    		LinearLayout rootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
    		ImageView productImageView = (ImageView) convertView.findViewById(R.id.im_image);
    		TextView productPriceTextView = (TextView) convertView.findViewById(R.id.tv_price);
    		// Set on every call, recycled or not, so each cell stays square at the activity's item
    		// width.
    		AbsListView.LayoutParams containerLayoutParams = new AbsListView.LayoutParams(NavSearchPicModeActivity.getItemWidth(activity), NavSearchPicModeActivity.getItemWidth(activity));
    		// With an item width of 240, for example, every cell is 240 by 240 pixels.
    		rootLayout.setLayoutParams(containerLayoutParams);
    		
    		// list.get is not range-checked here, so position must lie within the list as the grid
    		// supplies it.
    		AppTaobaoProduct product= list.get(position);

    		// noImg is a static snapshot that only changes when SettingsPrefs.loadSettings runs.
    		if (!SettingsPrefs.noImg) {
    			// The activity's small suffix is appended directly to the picture URL, with no
    			// separator in between.
    			imageLoader.displayImage(product.getAppPicUrl()+NavSearchPicModeActivity.getSmallSuffix(activity), productImageView, imageOptions);
    		}
    		// A null price clears the text so a recycled cell does not keep the previous price.
    		if (product.getAppPrice() != null) {
    			// A price of 12.50 shows as ￥12.50.
    			productPriceTextView.setText("￥" + product.getAppPrice());
    		} else {
    			productPriceTextView.setText("");
    		}
    		return convertView;
    	}

    }
