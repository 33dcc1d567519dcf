/*
 * Shows a full-screen image downloaded from the "operationURL" intent extra and, when the activity
 * closes, reports click timing for an optional send-data record. onCreate downloads the bitmap on
 * a background thread, then posts view building to the UI thread. In landscape the image sits
 * centred in a scroll view; otherwise it is stretched as a background. finish() fills in the
 * record's end time and duration and hands it to a shared thread pool.
 */
package cn.obrevik.advertise.sdk;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;

import cn.obrevik.advertise.sdk.api.banner.Config;
import cn.obrevik.advertise.sdk.api.banner.LmMobSendDataAdapter;
import cn.obrevik.advertise.sdk.api.banner.LmMobSendDataThread;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class LmMobFullImageActivity extends Activity {
	private static final String TAG = "LmMobFullImage";

	/**
	 * Written by the download thread and read on the UI thread; stays null if the download or
	 * decode fails, and both view builders then do nothing.
	 */
	private Bitmap backgroundBitmap;
	
	/**
	 * Cleared after being sent in finish(), so a repeated finish() call does not send the record
	 * again.
	 */
	private LmMobSendDataAdapter.SendData sendData = null;
	
	/**
	 * One fill-parent params object, shared by the scroll view, both layouts, the background view
	 * and the content view.
	 */
	private LinearLayout.LayoutParams defaultLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getIntent().getExtras() != null ? getIntent().getExtras().getString("operationURL") : null;
		if( getIntent().getExtras() != null && getIntent().getExtras().get("lmmob_send_data") != null ){
			sendData = (LmMobSendDataAdapter.SendData)getIntent().getExtras().get("lmmob_send_data");
		}
		// 图片在后台线程下载，界面在UI线程建立
		new Thread() {
			@Override
			public void run() {
				try {
					URL bitmapURL = new URL(url);
					HttpURLConnection connection = (HttpURLConnection) bitmapURL
							.openConnection();
					connection.setDoInput(true);
					connection.connect();
					InputStream is = connection.getInputStream();

					BufferedInputStream bis = new BufferedInputStream(is);
					// decodeStream returns null when the bytes are not a decodable image, which
					// leaves the screen without image content.
					backgroundBitmap = BitmapFactory.decodeStream(bis);
					bis.close();
					is.close();
				} catch (MalformedURLException e) {

					e.printStackTrace();
				} catch (IOException e) {

					e.printStackTrace();
				}
				// Views may only be built on the UI thread, so this is posted after the try block
				// whether or not the download succeeded.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (backgroundBitmap != null) {
							defaultContentView();
							if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
								landscapeContentView();
							else
								defaultContentView();
						}
					}
				});
			}
		}.start();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try {
			super.onConfigurationChanged(newConfig);
			// Rebuilds the layout for the new orientation from the bitmap already held, without
			// downloading it again.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				landscapeContentView();
			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				defaultContentView();
			}
		} catch (Exception ex) {
		}
	}

	private void landscapeContentView() {
		if (backgroundBitmap != null) {
			ScrollView scrollView = new ScrollView(this);
			scrollView.setLayoutParams(defaultLayoutParams);
			scrollView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			scrollView.setEnabled(true);
			scrollView.requestFocus();
			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setGravity(Gravity.CENTER);
			LayoutParams layoutParams;
			// With a 1080-pixel-wide display and a 720-pixel bitmap, the layout is 720 wide; a
			// 1500-pixel bitmap gets FILL_PARENT width instead, and the height is always the
			// bitmap height.
			if (getWindowManager().getDefaultDisplay().getWidth() > backgroundBitmap
					.getWidth()) {
				layoutParams = new LayoutParams(backgroundBitmap
						.getWidth(), backgroundBitmap.getHeight());
			} else {
				layoutParams = new LayoutParams(
						LayoutParams.FILL_PARENT, backgroundBitmap.getHeight());
			}
			layoutParams.gravity = Gravity.CENTER;
			linearLayout.setLayoutParams(layoutParams);
			ImageView backgroundImageView = new ImageView(this);
			// Together with the max sizes below, this keeps the image at most its own pixel size
			// while preserving its aspect ratio.
			backgroundImageView.setAdjustViewBounds(true);
			backgroundImageView.setMaxWidth(backgroundBitmap
					.getWidth());
			backgroundImageView.setMaxHeight(backgroundBitmap
					.getHeight());
			backgroundImageView.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
			backgroundImageView
					.setImageBitmap(backgroundBitmap);
			linearLayout.addView(backgroundImageView,layoutParams);
			scrollView.addView(linearLayout, defaultLayoutParams);
			this.setContentView(scrollView, defaultLayoutParams);
		}
	}

	private void defaultContentView() {
		if (backgroundBitmap != null) {
			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			linearLayout.setLayoutParams(defaultLayoutParams);
			View backgroundView = new View(this);
			// As a background drawable the bitmap is stretched to the view's full size, ignoring
			// its aspect ratio.
			backgroundView.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));
			backgroundView.setLayoutParams(defaultLayoutParams);
			linearLayout.addView(backgroundView, defaultLayoutParams);
			this.setContentView(linearLayout, defaultLayoutParams);
		}
	}
	@Override
	public void finish() {
		Log.i(TAG, "停止了...");
		if( sendData != null ){
			sendData.setClickEnd(System.currentTimeMillis());
			sendData.setClickStatus(1);
			// The duration is in milliseconds: a click begin of 1000 and an end of 4500 give 3500.
			sendData.setClickTimes(sendData.getClickEnd() - sendData.getClickBegin());
			// The report is sent on the shared pool, so closing the activity does not wait on it.
			Config.sendDataPool.execute(new LmMobSendDataThread(sendData));
			sendData = null;
		}
		super.finish();
	}
}
