/*
 * Shows an ad's click-through page full-screen in a WebView, with the click URL and tracking
 * objects passed as Intent extras by launch and read back in onCreate through initMetaData.
 * AppWebViewClient checks each finished or navigated URL by its extension. Links ending in apk,
 * zip or rar start a DownloadFile thread that streams the file into the app's files directory,
 * reports progress through sendMessage on the main-thread handler, and then opens the package
 * installer. Links ending in jpg, gif or png open LmMobFullImageActivity instead. The showed flag
 * allows only one such hand-off per activity, and finish sends the click-timing report from
 * sendData at most once.
 */
package cn.obrevik.advertise.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.obrevik.advertise.sdk.api.banner.Config;
import cn.obrevik.advertise.sdk.api.banner.LmMobClientInfo;
import cn.obrevik.advertise.sdk.api.banner.LmMobSendDataAdapter;
import cn.obrevik.advertise.sdk.api.banner.LmMobSendDataThread;
import cn.obrevik.advertise.sdk.api.banner.LmMobUtils;
import cn.obrevik.advertise.sdk.api.banner.SDKReportThread;
import cn.obrevik.advertise.sdk.model.ReportData;

import com.talrilix.http.MyHttpClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

/**
 * 显示网页的Activity
 * 
 * 
 */
public class LmMobAdWebView extends Activity {

	private static final String TAG = "LmMobAdWebView";

	/**
	 * The extra keys written here must match the ones initMetaData reads back, and the ids are
	 * taken from LmMobClientInfo in the caller's context at launch time.
	 */
	public static void launch(Context context, String clickUrl,String showAdId,ReportData reportData,LmMobSendDataAdapter.SendData sendData) {
		Intent intent = new Intent(context, LmMobAdWebView.class);
		System.out.println("before getSharedPreferences");
		intent.putExtra("operationURL", clickUrl);
		System.out.println("the clckurl"+clickUrl+"?"+LmMobClientInfo.getClickUrlByUdid(context));
		intent.putExtra("lmmob_send_data", sendData);
		System.out.println("showAdId1111:"+showAdId);
		intent.putExtra("requestToken",reportData);
		intent.putExtra("AD_ID", showAdId);
		
		System.out.println("LMMOBID:"+LmMobClientInfo.getLmMobID());
		intent.putExtra("LMMOB_ID", LmMobClientInfo
				.getLmMobID());
		System.out.println("UDID:"+LmMobClientInfo.getUdid(context));
		intent.putExtra("UDID", LmMobClientInfo.getUdid(context));
		context.startActivity(intent);
	}

	private MyWebView webView = null;
	private ProgressBar progressBar;
	private ProgressBar downloadProgressBar;
	private TextView downloadTxt;
	/**
	 * The handler is built while the activity is constructed on the main thread, so the Runnables
	 * that sendMessage posts from the download thread run on the UI thread.
	 */
	Handler handler=new Handler();

	private String clickURL = null;

	private DownloadFile downloadThread = null;

	/**
	 * Set on the first download or image hand-off; it blocks any further hand-off and makes
	 * onRestart close the page.
	 */
	private boolean showed = false;

	/**
	 * Stays non-null until finish reports it or the image hand-off passes it on; while it is null,
	 * no click report is sent.
	 */
	private LmMobSendDataAdapter.SendData sendData = null;
	
	private ReportData reportData =null;
	
	private String operationUrl = "";
	
	/**
	 * Cleared by onReceivedError so the back key closes the page instead of only stepping back
	 * past the error page.
	 */
	private boolean loadOk = true;
	
	private String adId=null;
	
	private String appId=null;
	
	private String udId=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The extras are read before super.onCreate; if the URL extra is missing, operationUrl
		// keeps its empty default.
		Bundle bundle = getIntent().getExtras();
		initMetaData(bundle);
		super.onCreate(savedInstanceState);
		// Only spaces are encoded, so "a b.apk" becomes "a%20b.apk" and every other character
		// passes through unchanged.
		clickURL = operationUrl.replaceAll(" ", "%20");
		Log.i("AdWEB", clickURL);

		// 不显示标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout mainLayout = new LinearLayout(this);
		LayoutParams mainLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mainLayout.setLayoutParams(mainLayoutParams);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setBackgroundColor(Color.WHITE);

		RelativeLayout webLayout = new RelativeLayout(this);

		webView = new MyWebView(this);
		webView.setLayoutParams(mainLayoutParams);
		webLayout.addView(webView, mainLayoutParams);

		progressBar = new ProgressBar(this);
		progressBar.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams laypar = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		laypar.addRule(RelativeLayout.CENTER_IN_PARENT);
		laypar.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		webLayout.addView(progressBar, laypar);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		downloadProgressBar = new ProgressBar(this);
		downloadProgressBar.setProgress(0);
		// Sets the bar's private field through LmMobUtils so that, together with
		// setIndeterminate(false) below, it accepts the determinate progress the download thread
		// sets.
		LmMobUtils.setFieldValue(downloadProgressBar , "mOnlyIndeterminate",new Boolean(false));
		
		downloadProgressBar.setIndeterminate(false);
		downloadProgressBar.setProgressDrawable(getResources().getDrawable(
				android.R.drawable.progress_horizontal));
		downloadProgressBar.setIndeterminateDrawable(getResources().getDrawable(
				android.R.drawable.progress_indeterminate_horizontal));
		
		downloadProgressBar.setMinimumHeight(20);
		downloadProgressBar.setVisibility(View.INVISIBLE);
		webLayout.addView(downloadProgressBar, layoutParams);

		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		layoutParams2.addRule(RelativeLayout.ALIGN_BOTTOM, downloadProgressBar.getId());
		downloadTxt = new TextView(this);
		downloadTxt.layout(0, 30, 0, 0);
		downloadTxt.setGravity(Gravity.CENTER);
		
		downloadTxt.setLayoutParams(layoutParams2);
		webLayout.addView(downloadTxt, layoutParams);
		
		mainLayout.addView(webLayout, mainLayoutParams);

		setContentView(mainLayout, mainLayoutParams);

		webView.setWebViewClient(new AppWebViewClient(this));
		System.out.println(getPackageName());
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSaveFormData(false);
		webSettings.setSavePassword(false);

		webSettings.setUseWideViewPort(true);
		webSettings.setLightTouchEnabled(true);
		WebView.enablePlatformNotifications();
		webView.setMinimumWidth( getWindowManager().getDefaultDisplay().getWidth());
		webView.setInitialScale(39);
		webView.loadUrl(clickURL);

	}

	@Override
	protected void onResume() {

		// onResume also runs right after onCreate, so the first start loads clickURL twice, and
		// each return to the activity reloads the original URL.
		if (clickURL != null && webView != null) {
			webView.loadUrl(clickURL);
		}
		super.onResume();
	}

	private class AppWebViewClient extends WebViewClient {

		private Context c;

		public AppWebViewClient(Context c) {
			this.c = c;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Swaps the failed page for an inline notice and clears loadOk so the back key will
			// finish the activity.
			view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			String html = "<html><body bgcolor=\"000000\" align=\"center\"><br/><font color=\"ffffff\">网络链接失败，请检查网络。</font><br/></body></html>";
			view.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
			loadOk=false;
			
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			progressBar.setVisibility(View.VISIBLE);

			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			progressBar.setVisibility(View.GONE);
				// A direct file link that the WebView loads to completion is caught here too;
				// super is called only when checkUrl started no hand-off.
				if (!checkUrl(url)) {
					super.onPageFinished(view, url);
				}
		}
		
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Always returning true keeps the WebView from navigating on its own, so ordinary
				// links are loaded explicitly into the same view.
				if (!checkUrl(url)) {
					view.loadUrl(url);
				}
			return true;
		}

		/**
		 * Returns true only when this call started a download or an image hand-off, and false for
		 * ordinary pages or once showed is already set.
		 */
		private boolean checkUrl(String str) {

			Log.i(TAG, "点击链接: " + str);
			
			String newstr = str;

			String type = "";
			
			boolean ifChecked=false;
			if (newstr.indexOf(".") > 0) {
				type = newstr.substring(newstr.lastIndexOf(".") + 1);

				if (type.indexOf("?") > 0) {
					type = type.substring(0, type.indexOf("?"));
				}
				Log.i("WebView", "type:" + type);
			}

			if (type.equalsIgnoreCase("apk") || type.equalsIgnoreCase("zip")
					|| type.equalsIgnoreCase("rar")) {
				if (!showed) {
					showed = true;
					// The name is everything after the last "/", query included, so the example
					// URL above is saved as "game.apk?x=1".
					String filename = str.substring(str.lastIndexOf("/") + 1);
					downloadThread = new DownloadFile(c);
					downloadThread.setUrl(newstr);
					downloadThread.setDownloadFileName(filename);
					downloadThread.start();
					downloadProgressBar.setVisibility(View.VISIBLE);
					
					// This is the same ReportData object taken from the intent; its op type is set
					// to 3 before the report is queued on the shared pool.
					ReportData reportData =LmMobAdWebView.this.reportData;
					reportData.setOpType(3);
					Config.sendDataPool.execute(new SDKReportThread(LmMobAdWebView.this, reportData));
					
					ifChecked=true;
				}

			} else {
				if (type.equalsIgnoreCase("jpg")
						|| type.equalsIgnoreCase("gif")
						|| type.equalsIgnoreCase("png")) {
					if (!showed) {
						showed = true;
						Intent intent = new Intent();
						intent.setClass(c, LmMobFullImageActivity.class);
						intent.putExtra(
								"operationURL",
								str);
						if (sendData != null)
							intent.putExtra(
									"lmmob_send_data",
									sendData);
						// The click data now belongs to the image activity, so this activity's
						// finish no longer reports it.
						sendData = null;
						startActivity(intent);
						ifChecked=true;
					}
				}
			}

			return ifChecked;
		}
	}

	/**
	 * 下载文件线程
	 * 
	 * 
	 */
	private class DownloadFile extends Thread {
		String url;
		Context cnt;
		/**
		 * Running total of bytes written; the loop compares it with fileLength to detect
		 * completion.
		 */
		int readTotal = 0;// 已经下载的数据大小

		int readLength = 0;

		/**
		 * Taken from Content-Length; it is -1 when the server sends none.
		 */
		int fileLength = 0;

		/**
		 * Set once readTotal reaches fileLength; it ends the read loop.
		 */
		boolean stop = false;

		boolean userStop = false;

		String downloadFileName;

		private File downloadFile;

		public DownloadFile(Context c) {
			this.cnt = c;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setDownloadFileName(String name) {
			this.downloadFileName = name;
		}

		@Override
		public void run() {
			Looper.prepare();
			HttpURLConnection httpURLConnection = null;
			FileOutputStream fos = null;
			InputStream is = null;
			FileInputStream fis = null;

			try {
				URL url = new URL(this.url);

				httpURLConnection = (HttpURLConnection) url.openConnection();
				// 保存在本应用的私有目录，其他应用无法改写；安装程序只需能读取
				downloadFile = new File(cnt.getFilesDir(), downloadFileName);

				fos = new FileOutputStream(downloadFile);
				downloadFile.setReadable(true, false);

				fis = new FileInputStream(downloadFile);

				httpURLConnection.connect();

				fileLength = httpURLConnection.getContentLength();

				is = httpURLConnection.getInputStream();

				// Without a positive Content-Length, the download is refused. A return inside try
				// still runs the finally block, but installFile after it is skipped.
				if (fileLength <= 0) {
					sendMessage(1, "无法获知文件大小");

					Log.e("DownloadSDK", "无法获知文件大小");
					return;
				} else if (is == null) {
					Log.e("DownloadSDK", "下载失败");
					sendMessage(1, "文件下载失败");
					return;
				} else {

					byte[] buffer = new byte[1024];
					readLength = 0;
					Log.i("info", "download start...");
					sendMessage(1, "开始文件下载");
					downloadProgressBar.setMax(fileLength);
					// The loop ends at end of stream (-1) or once the byte count matches; a read
					// of 0 bytes just loops again.
					while (readLength != -1 && !stop) {
						if ((readLength = is.read(buffer)) > 0) {
							fos.write(buffer, 0, readLength);
							readTotal = readTotal + readLength;
							downloadProgressBar.setProgress(readTotal);
							// For 512 of 2048 bytes, percent gives 25.0, and the text shows
							// "25.0%".
							sendMessage(2,"已下载："+percent(readTotal,fileLength)+"%");
						}
						if (readTotal == fileLength) {
							stop = true;
							Log.i("DownloadSDK", "下载完成");
							sendMessage(1, "文件下载完成");
							// The report parameters are adId, the udid, 1 and the LmMob id, joined
							// by "%23" (an encoded '#'). The request runs synchronously on this
							// download thread.
							String parm = "lmKey="+adId+"%23"+LmMobClientInfo.getUdid(cnt)+"%231%23"+LmMobClientInfo.getLmMobID();
							Log.i(TAG, "enDESresponse_url-------:" + Config.REPORT_URL
									+ parm);

							MyHttpClient.getInstance()
									.getPageAsString(
											Config.REPORT_URL
													+ parm);
						}
					}
					if (readTotal != fileLength) {
						// 数据流提前结束，文件不完整，不安装
						sendMessage(1, "文件下载失败");
						return;
					}

				}
				
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("DownLoadSDK", String.valueOf(e.getMessage()));
				sendMessage(1, "文件下载失败");
				return;
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (httpURLConnection != null) {
					httpURLConnection.disconnect();
				}
			}

			// Reached only when the loop ended with readTotal equal to fileLength and all streams
			// are closed.
			installFile();
		}

		/**
		 * Opens the downloaded file with ACTION_VIEW and the package-archive MIME type. NEW_TASK
		 * is added because the call comes from the download thread.
		 */
		private void installFile() {
			if (!userStop) {
				if (downloadFile != null) {
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(android.content.Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(downloadFile),
							"application/vnd.android.package-archive");
					startActivity(intent);
				}
			}
		}

	}

	@Override
	protected void onRestart() {
		// After a hand-off, coming back to this activity closes it rather than showing the ad page
		// again.
		if (showed)
			finish();

		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		// The WebView is also destroyed in onDetachedFromWindow, so teardown goes through both
		// paths.
		webView.destroy();
		finish();
		super.onDestroy();
	}
	
	/**
	 * 继承WebView以覆盖{@link #onDetachedFromWindow()}
	 * 
	 * 
	 */
	public class MyWebView extends WebView {

		public MyWebView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		public MyWebView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public MyWebView(Context context) {
			super(context);
		}

		/**
		 * 从窗口移除时销毁WebView
		 */
		@Override
		protected void onDetachedFromWindow() {
			super.onDetachedFromWindow();
			destroy();
		}

	}
	
	 @Override
    public void finish() {
        Log.i(TAG, "停止了... t/t/");
        if(sendData != null){
            sendData.setClickEnd(new Date().getTime());
            Log.i(TAG, "广告点击结束时间:" + sendData.getClickEnd());
            sendData.setClickStatus(1);
            Log.i(TAG, "广告点击状态:" + sendData.getClickStatus());
            sendData.setClickTimes(sendData.getClickEnd() - sendData.getClickBegin());
            Log.i(TAG, "广告点击时长:" + sendData.getClickTimes());
            Config.sendDataPool.execute(new LmMobSendDataThread(sendData));
            sendData = null;
        }
        super.finish();
     }
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After a load error, the back key first finishes the activity and resets loadOk, then
		// still calls goBack before consuming the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			if(!loadOk){
				finish();
				loadOk=true;
			}
			
			webView.goBack();
			
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Each field is overwritten only when its extra is present, so a missing key keeps the field's
	 * default value, either null or "".
	 */
	private void initMetaData(Bundle bundle) {
		if (bundle != null) {
			if (bundle.getString("operationURL") != null) {
				operationUrl = bundle.getString("operationURL");
				
			}
			System.out.println("initMetaData:URL"+operationUrl);
			
			
			
			if (bundle.get("lmmob_send_data") != null) {
				sendData=(LmMobSendDataAdapter.SendData) bundle.get("lmmob_send_data");
				
			}
			System.out.println("initMetaData:UsendDataRL"+sendData);
			
			
			if (bundle.get("requestToken") != null) {
				reportData=(ReportData) bundle.get("requestToken");
			}
			System.out.println("initMetaData: reportData"+reportData);
			
			
			if (bundle.getString("AD_ID") != null) {
				adId=bundle.getString("AD_ID");
			}
			System.out.println("initMetaData:adId"+adId);
			
			
			
			
			if (bundle.getString("LMMOB_ID") != null) {
				appId=bundle.getString("LMMOB_ID");
			}
			System.out.println("initMetaData:appId"+appId);
			
			if (bundle.getString("UDID") != null) {
				udId=bundle.getString("UDID");
			}
			System.out.println("initMetaData:udId"+udId);
			
		}
	}
	
	/**
	 * A what of 1 shows a short toast and 2 replaces the download text; any other value is
	 * ignored. Both post to the handler, so the method is safe to call from the download thread.
	 */
	public void sendMessage(int what,final String message){
       
        if(what==1){
        	handler.post(new Runnable(){  
                @Override  
                public void run(){  
                	Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();  
                }  
            });  
        	
        }
        if(what==2){
        	handler.post(new Runnable(){  
                @Override  
                public void run(){ 
                	
                	downloadTxt.setText(message);
                }  
            });  
        	
        }
	}
	
	/**
	 * Divides to six decimals half-up, multiplies by 100, then rounds to two decimals. For
	 * example, 1/3 gives 0.333333, then 33.3333, then 33.33. A y of zero throws
	 * ArithmeticException, which the download path avoids by refusing non-positive lengths.
	 */
	public double percent(double x, double y) { 

		BigDecimal bigx = new BigDecimal(x); 

		BigDecimal bigy = new BigDecimal(y); 

		BigDecimal resultBigDecimal = bigx.divide(bigy,6,BigDecimal.ROUND_HALF_UP); 

		BigDecimal result2 = resultBigDecimal.multiply(new BigDecimal(100)); 

		BigDecimal result3 = result2.setScale(2, BigDecimal.ROUND_HALF_UP); 

		return result3.doubleValue(); 
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getUdId() {
		return udId;
	}

	public void setUdId(String udId) {
		this.udId = udId;
	}
	
	

}
