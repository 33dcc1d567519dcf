/*
 * Html.ImageGetter that opens each image URL, decodes the stream into a Drawable and sizes it to
 * its intrinsic dimensions; the constructor ignores its activity argument.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.cyvino.taobao.demo.m1.ProductDetailActivity;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads an <img> of the detail HTML from its URL, at its own size. Null when it can't be had.
 * Blocking: call it off the UI thread.
 */
public class ProductDetailImageGetter implements Html.ImageGetter {

	public ProductDetailImageGetter(ProductDetailActivity activity) {
	}

	@Override
	public Drawable getDrawable(String source) {
		try {
			InputStream in = new URL(source).openStream();
			Drawable drawable = Drawable.createFromStream(in, source);
			in.close();
			if (drawable != null) {
				// A Drawable's bounds start empty and Html draws the image inside them, so without
				// this call the image would take up no space.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			}
			return drawable;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
