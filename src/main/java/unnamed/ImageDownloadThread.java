/*
 * Background thread that opens a stream on the given URL and hands it to
 * ProductInfoActivity.writeProductPicture with the activity's context. An IOException while
 * opening or writing only prints its stack trace, so no picture is written.
 */
package unnamed;

import com.cyvino.taobao.demo.m1.ProductInfoActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the product's main picture and saves it through the activity (files/productpic.png),
 * for sharing.
 */
public class ImageDownloadThread extends Thread {

	final ProductInfoActivity activity;
	final String url;

	public ImageDownloadThread(ProductInfoActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			InputStream in = new URL(url).openStream();
			ProductInfoActivity.writeProductPicture(activity, in, activity.context);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
