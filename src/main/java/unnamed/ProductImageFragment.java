/*
 * Shows one product image as a pager page. newInstance stores the image index in the arguments,
 * and onCreate reads it back and prepares the shared ImageLoader and the display options.
 * onCreateView inflates the page and keeps its ImageView. onActivityCreated, which the framework
 * calls after both, looks up the URL at that index in ProductInfoDetailImgActivity's static
 * imageUrls and starts the load, so the index must be valid for that list when the page is
 * created.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvino.taobao.demo.m1.ProductInfoDetailImgActivity;
import com.cyvino.taobao.demo.m1.R;
import com.google.chinese.ly.util.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ProductImageFragment extends Fragment {
    /**
     * Argument key under which newInstance stores the index and onCreate reads it back.
     */
    private static final String ARG_IMAGE_INDEX = "resId";
    
    private int imageIndex;
    private ImageView imageView;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    
    /**
     * The id goes into the arguments Bundle so it survives when the framework re-creates the
     * fragment.
     */
    public static ProductImageFragment newInstance(Context context, int imageIndex) {
        ProductImageFragment fragment = new ProductImageFragment();
        
        Bundle args = new Bundle();
        args.putInt(ARG_IMAGE_INDEX, imageIndex);
        fragment.setArguments(args);
        
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onCreateView, so imageView is already set.
        String imageUrl = ProductInfoDetailImgActivity.imageUrls.get(this.imageIndex);
        // Logs the URL at error level through Logger, with onActivityCreated as the tag.
        Logger.e("onActivityCreated", imageUrl);
        // displayImage loads asynchronously, so this returns before the image appears.
        imageLoader.displayImage(imageUrl, imageView, displayOptions);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // For a non-null Bundle that lacks the key, getInt returns 0.
        Bundle args = getArguments();
        // Set to -1 when the fragment was created without arguments.
        this.imageIndex = args != null ? args.getInt(ARG_IMAGE_INDEX) : -1;
        
        // Use helper class to get ImageLoader object
        imageLoader = ImageLoaderHelper.getImageLoader(this.getActivity());
        
        // Images are cached in memory and on disc, decoded scaled exactly to the view size.
        displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory()
            .cacheOnDisc()
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.item_product_info_image, container, false);
        // Must be assigned here because onActivityCreated uses it.
        imageView = (ImageView)v.findViewById(R.id.imageView);
        return v;
    }
}
