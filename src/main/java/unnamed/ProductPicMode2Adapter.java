/*
 * Shows products as square grid cells for ProductPicModeActivity2, each with a picture and a price
 * label. The constructor builds the image options, the shared ImageLoader and the inflater once.
 * getView sizes every cell from the activity's item width and loads the picture unless images are
 * turned off. getItemId uses the product's app num iid as the row id.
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

import com.cyvino.taobao.demo.m1.ProductPicModeActivity2;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProduct;
import com.nordalia.widget.ArrayAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ProductPicMode2Adapter extends ArrayAdapter<AppTaobaoProduct> {
	
	final ProductPicModeActivity2 activity;

	private DisplayImageOptions imageOptions;
	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	
	public ProductPicMode2Adapter(ProductPicModeActivity2 activity, Context context) {
		super(context);
		this.activity = activity;
		// Options use the default image drawable, -1, and the image width multiplied by itself,
		// e.g. a width of 200 gives 40000.
		imageOptions = ImageLoaderHelper.createSizedOptions(R.drawable.default_image, -1, 
				ProductPicModeActivity2.getImageWidth(activity) * ProductPicModeActivity2.getImageWidth(activity));
		imageLoader = ImageLoaderHelper.getImageLoader(context);
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public long getItemId(int i) {
		// An index past the list, a null product or a product without an id gives -1. A
		// non-numeric id makes parseLong throw NumberFormatException.
		if(list != null && i < list.size()){
			AppTaobaoProduct product = list.get(i);
			if(product != null){
				if(product.getAppNumIid() != null){
					return Long.parseLong(product.getAppNumIid());
				}
			}
		}
		return -1;
	}
	
	@Override
	public View getView(int i, View view, ViewGroup parent) {		
		if(view == null){
			view = inflater.inflate(R.layout.adapter_item_product_grid_item, null);
		}
		LinearLayout llParent = (LinearLayout) view.findViewById(R.id.ll_grid_item_parent);
		ImageView ivIcom = (ImageView) view.findViewById(R.id.iv_adapter_item_product_icon);
		TextView tvPrice = (TextView) view.findViewById(R.id.tv_adapter_item_product_price);

		// Width and height both take the item width, so each cell is square, e.g. 240 by 240.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ProductPicModeActivity2.getItemWidth(activity),
				ProductPicModeActivity2.getItemWidth(activity));
		llParent.setLayoutParams(layoutParams);

		AppTaobaoProduct product = list.get(i);

		// Cleared first, so a recycled cell never keeps the previous product's picture. With the
		// no-image setting on, no load starts.
		ivIcom.setImageDrawable(null);
		if(!SettingsPrefs.noImg){
			// The URL loaded is the product's picture URL with the activity's image suffix
			// appended.
			imageLoader.displayImage(product.getAppPicUrl() + ProductPicModeActivity2.getImageSuffix(activity), ivIcom, imageOptions);
		}
		// A null price empties the label, so a recycled cell never shows the previous product's
		// price.
		if(product.getAppPrice() != null){			
			tvPrice.setText("￥"+product.getAppPrice());
		}else{
			tvPrice.setText("");
		}
		
		return view;
	}

}
