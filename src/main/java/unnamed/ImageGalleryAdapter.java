/*
 * Supplies gallery items that each show one image loaded from a URL string in the list. In large
 * mode the URL gets a size suffix derived from either the full screen width or a smaller width,
 * and images decode with power-of-two subsampling. Otherwise images decode to the exact size and
 * fill the screen width at a fixed height. Item views are cached per position and reused whenever
 * the gallery passes no view to recycle.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.chinese.ly.util.Logger;
import com.google.chinese.ly.util.Utils;
import com.nordalia.widget.ArrayAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ImageGalleryAdapter extends ArrayAdapter<String> {
	private int screenWidth;
	private int itemHeight;
	private boolean isLargeMode;
	private boolean useFullWidth;

	private String imageSuffix;
	private int imageSize;
	/**
	 * One cached item view per position, sized to the list at construction, so getView only works
	 * for positions below that original size.
	 */
	private View[] itemViews;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	/**
	 * Non-large mode. Each image is screen-wide and itemHeight tall, stretched with FIT_XY. The
	 * two-argument constructor gives the image the item's full height (MATCH_PARENT).
	 */
	public ImageGalleryAdapter(Context context, int itemHeight, List<String> lst) {
		// The four-argument constructor leaves itemHeight unset, so it is assigned afterwards.
		this(context, false, false, lst);
		this.itemHeight = itemHeight;
	}

	public ImageGalleryAdapter(Context context, List<String> lst) {
		this(context, LinearLayout.LayoutParams.MATCH_PARENT, lst);
	}

	public ImageGalleryAdapter(Context context, boolean largeMode,
			boolean useFullWidth, List<String> lst) {
		super(context);
		itemViews = new View[lst.size()];

		imageLoader = ImageLoaderHelper.getImageLoader(context);
		// POWER_OF_2 scaling in large mode, EXACTLY otherwise.
		ImageScaleType scaleType = largeMode ? ImageScaleType.IN_SAMPLE_POWER_OF_2
				: ImageScaleType.EXACTLY;
		displayOptions = ImageLoaderHelper.createScaledOptions(
				R.drawable.ic_launcher, scaleType);

		screenWidth = Utils.getWidth(context);
		// imageSize and imageSuffix are computed only in large mode; non-large items use
		// screenWidth and itemHeight instead.
		if (largeMode) {
			isLargeMode = largeMode;
			this.useFullWidth = useFullWidth;
			if (useFullWidth) {
				imageSize = Utils.getWidth(context);
				imageSuffix = Utils.getSuffix(imageSize);
			} else {

				imageSize = Utils.getSmallWidth(context);
				imageSuffix = Utils.getSuffix(imageSize);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {

			// With no view to recycle, the view cached for this position is reused, so each
			// position keeps its own item view across calls.
			if (itemViews[position] != null) {
				convertView = itemViews[position];
			} else {
				if (isLargeMode) {
					convertView = mInflater.inflate(R.layout.gallery_item_big,
							null);
				} else {
					convertView = mInflater.inflate(R.layout.gallery_item_2,
							null);
				}
				itemViews[position] = convertView;
			}
		}

		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.img_item_2);
		String entity = list.get(position);

		// A null or empty URL leaves the item as it is, with no layout change and no image load.
		if (!TextUtils.isEmpty(entity)) {
			String str = entity;
			if (isLargeMode) {
				LinearLayout ll_item = (LinearLayout) convertView
						.findViewById(R.id.ll_item);
				Logger.e("ll_item", ll_item.toString());
				Logger.e("ll_item", "" + ll_item.getLayoutParams());

				// In large mode the loaded URL is the list entry followed by the suffix computed
				// from imageSize.
				str += imageSuffix;
				if (useFullWidth) {
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							imageSize, imageSize);
					imageView.setLayoutParams(lp);
				} else {

					// Without full width, the whole item is sized to the screen width by 180 dp,
					// with 5 px of vertical padding.
					int h = Utils.dip2px(mContext, 180);

					Gallery.LayoutParams lp = new Gallery.LayoutParams(
					screenWidth, h);
					ll_item.setLayoutParams(lp);
					ll_item.setPadding(0, 5, 0, 5);
				}

			} else {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth, itemHeight);
				imageView.setLayoutParams(lp);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			}

			// The layout is applied even when images are turned off; only the load itself is
			// skipped.
			if (!SettingsPrefs.noImg) {
				imageLoader.displayImage(str, imageView, displayOptions);
			}
		}
		return convertView;
	}
}
