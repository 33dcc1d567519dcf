/*
 * Binds products to grid cells holding a picture and a title, with each picture sized to a third
 * of the screen width. The list passed to the constructor is the one that getView and getItemId
 * read. Picture URLs get a size suffix chosen from the small thumbnail width and load with options
 * that use a stub drawable; the no-image setting skips loading.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProduct;
import com.google.chinese.ly.util.Logger;
import com.google.chinese.ly.util.Utils;
import com.nordalia.widget.ArrayAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * For 3 columns product grid view.
 */
public class ProductAdapter extends ArrayAdapter<AppTaobaoProduct> {
    private Context context;
    private List<AppTaobaoProduct> products;

    private String imageSuffix;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    private int imageWidth;

    public ProductAdapter(Context context, List products) {
        super(context);
        this.context = context;
        // getView and getItemId index this list, not the base class list.
        this.products = products;

        final int thumbWidth = Utils.getSmallWidth(context);
        imageSuffix = Utils.getSmallSuffix(thumbWidth);
        imageLoader = ImageLoaderHelper.getImageLoader(mContext);

        // One third of the screen width in pixels, used for both sides of each square image; for
        // example, a width of 1080 gives 360.
        imageWidth = Utils.getWidth(context) / 3;

        // The last argument is the thumbnail width squared; for example, a thumbnail width of 200
        // gives 40000.
        imageOptions = ImageLoaderHelper.stubSizedOptions(R.drawable.no_products_image,
                -1, thumbWidth * thumbWidth);
    }

    @Override
    public long getItemId(int position) {
        // Returns the item's id parsed as a long, or -1 for an out-of-range position or a null id.
        // A non-numeric id makes Long.parseLong throw NumberFormatException.
        if (position >= 0 && position < products.size()) {
            String id = products.get(position).getAppNumIid();
            if (id != null) {
                return Long.parseLong(id);
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.grid_product_item, null);
            final ProductViewHolder holder = new ProductViewHolder(this);

            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            // Forces the image to an imageWidth by imageWidth square, with the picture fitted and
            // centered inside it.
            holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(
                    imageWidth, imageWidth));
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.titleView = (TextView) convertView.findViewById(2131493136);
            convertView.setTag(holder);
        }

        final ProductViewHolder holder = (ProductViewHolder) convertView
                .getTag();
        final AppTaobaoProduct p = products.get(position);

        holder.titleView.setText(p.getAppTitle());
        final String url = p.getAppPicUrl();
        Logger.e("picurl", url + imageSuffix);
        if (!SettingsPrefs.noImg) {
            imageLoader.displayImage(url + imageSuffix, holder.imageView,
                    imageOptions);
        }
        return convertView;
    }
}
