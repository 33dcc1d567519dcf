/*
 * Shows the details of one ad in a full-screen activity and lets the user download and install its
 * APK. onCreate builds the view and calls loadAdDetail, which asks SDKAPI for the ad JSON and
 * passes it to setDataToView once a cached or remote state arrives. The download buttons call
 * download, which fetches the download path and then runs a DownloadApkTask. The task reports
 * progress through broadcasts that the receiver registered in onResume turns into progress-bar
 * updates, and it drives a status-bar notification. At most one download runs at a time, across
 * all instances, enforced through the task's static flag.
 */
package cn.obrevik.advertise.sdk;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.obrevik.advertise.sdk.api.AsyncSDKAPI;
import cn.obrevik.advertise.sdk.api.HttpResult;
import cn.obrevik.advertise.sdk.api.SDKAPI;
import cn.obrevik.advertise.sdk.ui.AdDetailContentView;
import cn.obrevik.advertise.sdk.ui.AdDetailView;
import cn.obrevik.advertise.sdk.ui.TitleView;

import com.talrilix.http.HttpUtils;
import com.talrilix.utils.FileUtils;
import com.nordalia.utils.TextUtil;
import com.ixtaza.async.AsyncData;
import com.ixtaza.async.AsyncListener;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class AdDetailActivity extends Activity {
	
	private Context context;
	private ProgressDialog pd;
	private String entranceid;
	private Integer advertiseidAd;
	/**
	 * Ad JSON from the last successful detail load; download reads "softnameAd" from it, so the
	 * buttons only work once it is set.
	 */
	private JSONObject ad;
	private AdDetailView adDetailView;
	private AsyncSDKAPI async; // 每一次API异步API调用返回的实例保存到这里。
	private String downloadurl = null;
	// **********下载***********
	private ProgressBar downloadProgressBar;
	/**
	 * Only the most recently started task is kept here; whether any task is running is tracked by
	 * DownloadApkTask.isRunning instead.
	 */
	private DownloadApkTask downloadApkTask;

	private Handler mHandler = new Handler();
	private boolean showProgress = true;

	/**
	 * The target component is left unset, so the caller has to set it. The int is boxed to
	 * Integer, which onCreate reads back with getSerializableExtra under the same key.
	 */
	public static Intent createIntent(int advertiseidAd, String entranceid) {
		Intent intent = new Intent();
		intent.putExtra("advertiseidAd", advertiseidAd);
		intent.putExtra("entranceid", entranceid);
		return intent;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(SDK.clientusernumAd==null)
			SDK.initFormFile(this);
		// adDetailView is null only on the first run, because onConfigurationChanged later calls
		// onCreate again. requestWindowFeature must come before setContentView, or the framework
		// throws.
		if (adDetailView == null) // 转屏重建时内容已设置，不能再申请窗口特性
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context = this;
		this.entranceid = (String) this.getIntent().getSerializableExtra("entranceid");

		// ui
		adDetailView = new AdDetailView(this);
		setContentView(adDetailView);
		// 获取Intent 数据
		advertiseidAd = (Integer) this.getIntent().getSerializableExtra("advertiseidAd");
		// 构建ui状态
		pd = new ProgressDialog(context);
		pd.setMessage("请稍候...");
		pd.setCancelable(true);
		// Cancelling the dialog also cancels the pending detail request saved in async.
		pd.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (async != null)
					async.cancel();
			}
		});
		// 发起异步调用并监听状态变化对应用户界面进行初始化
		loadAdDetail(advertiseidAd);
		// app download progrssbar
		downloadProgressBar = createDownloadProgressBar(context);
		// The bar is added after loadAdDetail, so it sits on top of the detail content. It stays
		// invisible until a download starts.
		adDetailView.addView(downloadProgressBar, createDownloadProgressBarLayoutParams());
	}

	@Override
	protected void onResume() {
		// 接受广播 更新下载进度
		super.onResume();
		Log.i("BCR", "RegisterReceiver");
		// A new receiver is built on every resume and bound to the current progress bar. onPause
		// must unregister it, so the two calls always come in pairs.
		progressReceiver = new DialogBroadcastReceiver(downloadProgressBar);
		IntentFilter filter = new IntentFilter(DialogBroadcastReceiver.UPDATE_DIALOG_ACTION);
		registerReceiver(progressReceiver, filter);

	}
	@Override
	protected void onPause() {
		super.onPause();
		// This relies on onResume having run first; otherwise progressReceiver is null or already
		// unregistered.
		unregisterReceiver(progressReceiver);
	}
	// ---------更新进度条--------
	
	private DialogBroadcastReceiver progressReceiver;

	/**
	 * The broadcast goes out through the given context and reaches the receiver registered in
	 * onResume. DownloadApkTask calls this with NONE_INTEGER as the current value when it only has
	 * a new maximum.
	 */
	public static void sendDownloadProgress(Context context, int index, int max) {
		Intent intent = new Intent(DialogBroadcastReceiver.UPDATE_DIALOG_ACTION);
		intent.putExtra(DialogBroadcastReceiver.UPDATE_DIALOG_EXTRA_CURRENT, index);
		intent.putExtra(DialogBroadcastReceiver.UPDATE_DIALOG_EXTRA_MAX, max);
		context.sendBroadcast(intent);

	}

	/**
	 * A horizontal style gives a determinate bar whose progress and max can be set from the
	 * broadcast values.
	 */
	public static ProgressBar createDownloadProgressBar(Context context) {
		ProgressBar pd = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		pd.setProgress(0);
		pd.setVisibility(View.INVISIBLE);
		return pd;
	}

	public static RelativeLayout.LayoutParams createDownloadProgressBarLayoutParams() {
		// The bar fills the width and is centred in the parent RelativeLayout.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		return layoutParams;
	}

	// ------------------------
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		try {
			// Both orientations rebuild the whole screen by running onCreate again, which also
			// starts a new detail request. Any exception is swallowed, so a failed rebuild leaves
			// the old views in place.
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// 当前为横屏， 在此处添加额外的处理代码
				onCreate(null);
			} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				// 当前为竖屏， 在此处添加额外的处理代码
				onCreate(null);
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before super.onDestroy so its window is not left attached to a
		// destroyed activity.
		pd.dismiss();
		super.onDestroy();
	}

	private void loadAdDetail(Integer advertiseidAd) {
		TitleView title = adDetailView.getTitle();
		title.getBack().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 发起异步的API调用
		if (entranceid != null)
			async = SDKAPI.getAdDetail(getApplicationContext(), advertiseidAd, entranceid);
		else
			async = SDKAPI.getAdDetailByNotification(getApplicationContext(), advertiseidAd);
		
		// 监听异步调用的状态
		async.getAsyncData(new AsyncListener() {
			@Override
			public void onStateChange(AsyncData asyncData, int status, Object data, Object syncHolder) {
				Log.i(getClass().getName(), "onStateChange>>>" + status);
				// Every state arrives on this one listener. A cached state can arrive first and be
				// followed by a remote state, and each of them updates the view.
				switch (status) {
				case AsyncData.STATE_SYNC_LOADING:
					if (showProgress)// 是否提示
						pd.show();
					break;
				// Memory cache, file cache and remote results are handled the same way, so a
				// cached copy fills the view right away.
				case AsyncData.STATE_SYNC_MEMCACHE:
				case AsyncData.STATE_SYNC_FILECACHE:
				case AsyncData.STATE_ASYNC_REMOTE:
					// data is expected to be an HttpResult wrapping a JSONObject. A null payload
					// only gets logged, and ad becomes null.
					ad = (JSONObject) ((HttpResult) data).getData();
					if (ad == null) {
						Log.e("-----", "null content");
					} else {
						Log.i("-----", ad.toString());
						setDataToView(ad);
					}
					if (showProgress)// 是否提示
						pd.hide();
					break;
				// On error the text of data is shown as a toast, and the dialog is hidden so the
				// screen is not blocked.
				case AsyncData.STATE_ASYNC_ERROR:
					Log.e("-----", data.toString());
					Toast.makeText(context, data.toString(), 2000).show();
					if (showProgress)// 是否提示
						pd.hide();
					break;
				default:
					break;
				}
			}
		}, null);
	}

	
	private void setDataToView(JSONObject ad) {
		try {
			TitleView title = adDetailView.getTitle();
			// getString throws JSONException if "softnameAd" is missing. The catch below then
			// skips all the button wiring, so the download buttons stay inactive.
			String sn = ad.getString("softnameAd");
			// 软件名称过长时截断
			title.getText().setText(TextUtil.truncate2(sn,10,".."));
			// back
			title.getBack().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			// content
			adDetailView.setAD(ad);
			final AdDetailContentView content = adDetailView.getContent();
			// detail download
			content.getButtonHeadDown().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The check uses the static flag, so a download started from another instance
					// of this activity also blocks this one.
					if (!DownloadApkTask.isRunning()) {
						download();
					} else
						Toast.makeText(getApplicationContext(), "有任务正在下载，请稍候再试", Toast.LENGTH_SHORT).show();
				}
			});
			//dialog download
			content.getButtonFootDown().setOnClickListener(new OnClickListener() {
				@SuppressWarnings("unused")
				@Override
				public void onClick(View arg0) {
					if (!DownloadApkTask.isRunning()) {
						download();
					} else
						Toast.makeText(getApplicationContext(), "有任务正在下载，请稍候再试", Toast.LENGTH_SHORT).show();
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Older flow: it hands the download URL to whatever app handles ACTION_VIEW instead of
	 * downloading in-process.
	 */
	private void download_old(){
		
		String softname="";
		try {
			softname = ad.getString("softnameAd");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final String sofename =softname;
		// A known URL opens at once. Otherwise the path is first fetched from SDKAPI, using the
		// entrance id when one was given.
		if (downloadurl != null) {
			Toast.makeText(context,"开始下载 '" +sofename+ "'应用", 200).show();
			Uri uri = Uri.parse(downloadurl);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
			}
		else{
			
			AsyncSDKAPI downloadapi;
			if (entranceid != null)
				downloadapi = SDKAPI.getAdDownloadpath(getApplicationContext(), advertiseidAd, entranceid);
			else
				downloadapi = SDKAPI.getAdDownloadpath(getApplicationContext(), advertiseidAd);
			// 监听异步调用的状态
			downloadapi.getAsyncData(new AsyncListener() {
				@Override
				public void onStateChange(AsyncData asyncData, int status, Object data, Object syncHolder) {
					Log.i(getClass().getName(), "onStateChange>>>" + status);
					switch (status) {
					case AsyncData.STATE_SYNC_LOADING:
						if (showProgress)// 是否提示
							pd.show();
						break;
					case AsyncData.STATE_SYNC_MEMCACHE:
					case AsyncData.STATE_SYNC_FILECACHE:
					case AsyncData.STATE_ASYNC_REMOTE:
						System.out.println(((HttpResult) data).getData());
						String downloadurl = (String) ((HttpResult) data).getData();
						if (ad == null) {
							Log.e("-----", "null content");
						} else {
							Log.i("-----", ad.toString());
							Toast.makeText(context,"开始下载 '" +sofename+ "'应用", 200).show();
							Uri uri = Uri.parse(downloadurl);
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(it);
						}
						if (showProgress)// 是否提示
							pd.hide();
						break;
					case AsyncData.STATE_ASYNC_ERROR:
						Log.e("-----", data.toString());
						Toast.makeText(context, data.toString(), 2000).show();
						if (showProgress)// 是否提示
							pd.hide();
						break;
					default:
						break;
					}
				}
			}, null);
	}
		}
	/**
	 * Gets the APK path and downloads it in-process with DownloadApkTask. The softname captured
	 * here is shown in the toasts and the notification.
	 */
	private void download(){
		
		String softname="";
		try {
			softname = ad.getString("softnameAd");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final String sofename =softname;
		// If the URL is already known, it skips the path request and opens the URL with
		// ACTION_VIEW.
		if (downloadurl != null) {
			Toast.makeText(context,"开始下载 '" +sofename+ "'应用", 200).show();
			Uri uri = Uri.parse(downloadurl);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
			}
		else{
			
			// The entrance id is passed on only when the activity was opened with one, the same
			// rule loadAdDetail uses.
			AsyncSDKAPI downloadapi;
			if (entranceid != null)
				downloadapi = SDKAPI.getAdDownloadpath(getApplicationContext(), advertiseidAd, entranceid);
			else
				downloadapi = SDKAPI.getAdDownloadpath(getApplicationContext(), advertiseidAd);
			// 监听异步调用的状态
			downloadapi.getAsyncData(new AsyncListener() {
				@Override
				public void onStateChange(AsyncData asyncData, int status, Object data, Object syncHolder) {
					Log.i(getClass().getName(), "onStateChange>>>" + status);
					switch (status) {
					case AsyncData.STATE_SYNC_LOADING:
						if (showProgress)// 是否提示
							pd.show();
						break;
					case AsyncData.STATE_SYNC_MEMCACHE:
					case AsyncData.STATE_SYNC_FILECACHE:
					case AsyncData.STATE_ASYNC_REMOTE:
						System.out.println(((HttpResult) data).getData());
						// This local variable is separate from the downloadurl field and hides it
						// inside the listener.
						String downloadurl = (String) ((HttpResult) data).getData();
						if (downloadurl == null) {
							Log.e("-----", "null content");
							break;
						} else {
							Log.i("-----", downloadurl);
							pd.hide();
							downloadProgressBar.setVisibility(View.VISIBLE);
							// The task's public fields must be set before execute, because
							// onPreExecute reads context, downloadProgressBar and sofename on the
							// UI thread.
							downloadApkTask = new DownloadApkTask();
							downloadApkTask.sofename = sofename;
							downloadApkTask.context = context;
							downloadApkTask.downloadProgressBar = downloadProgressBar;
							downloadApkTask.url = downloadurl;
							downloadApkTask.execute(downloadurl);
						}
						
						break;
					case AsyncData.STATE_ASYNC_ERROR:
						Log.e("-----", data.toString());
						Toast.makeText(context, data.toString(), 2000).show();
						if (showProgress)// 是否提示
							pd.hide();
						break;
					default:
						break;
					}
				}
			}, null);
	}
		}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	
	/**
	 * FLAG_ACTIVITY_NEW_TASK lets the installer start from a non-Activity context, such as the one
	 * held by the task or a PendingIntent.
	 */
	private static Intent createApkInstallIntent(Context context, File apkFile){
		Intent intent  = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");

		return intent;
	}
	/**
	 * Launches the system package installer on the downloaded file right away.
	 */
	private static void installFile(Context context, File downloadFile){
		context.startActivity(createApkInstallIntent(context, downloadFile));
	}
	
	/**
	 * Builds the view from an "ad" JSON string extra, with no network call. The head button opens
	 * "downloadpathAd" directly.
	 */
	private void initIntent(Intent inteng) {
		String strad = inteng.getExtras().getString("ad");
		try {
			final JSONObject ad = new JSONObject(strad);
			TitleView title = adDetailView.getTitle();
			title.getText().setText(ad.getString("softnameAd"));
			// back
			title.getBack().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			// content
			adDetailView.setAD(ad);
			AdDetailContentView content = adDetailView.getContent();
			// detail download
			content.getButtonHeadDown().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						String url = ad.getString("downloadpathAd");
						Toast.makeText(context, "开始下载 :" + url, 200).show();
						Uri uri = Uri.parse(url);
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(it);
					} catch (JSONException e) {
						Toast.makeText(context, e.toString(), 200).show();
					}
				}
			});
			//dialog download
			content.getButtonFootDown().setOnClickListener(new OnClickListener() {
				// The footer button's listener does nothing in this flow.
				@Override
				public void onClick(View arg0) {
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The task is static, so it holds no reference to the activity; the caller supplies context,
	 * bar and name through its fields.
	 */
	public static class DownloadApkTask extends AsyncTask<String, Integer, Boolean> {
		private static final String TAG = "DownloadApkTask";
		private NotificationManager mNotificationManager;
		private Notification notification;
		private static final int NOTIFICATIONS_ID = 1332;
		/**
		 * The flag is shared by all task instances and read by the download buttons to allow only
		 * one download at a time.
		 */
		private static AtomicBoolean isRunning = new AtomicBoolean(false);
		private int maxValue;
		public ProgressBar downloadProgressBar;
		public Context context;
		public String url;
		public String sofename;
		private File downloadFile = null;

		/**
		 * This replaces the shared AtomicBoolean object instead of setting its value.
		 */
		public static void setIsRunning(boolean isRunning) {
			DownloadApkTask.isRunning = new AtomicBoolean(isRunning);
		}

		public static boolean isRunning() {
			return isRunning.get();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// The flag is raised on the background thread, after onPreExecute has already run.
			setIsRunning(true);
			url = params[0];
			// The file name is whatever follows the last slash, so "a/b/app.apk" gives "app.apk".
			// A URL with no slash gives lastIndexOf -1, so the whole URL is used.
			String filename = url.substring(url.lastIndexOf("/") + 1);
			try {
				// If file creation throws, downloadFile stays null; onPostExecute checks for that
				// before installing.
				downloadFile = FileUtils.createFile("/adcache/apk/" + filename, Environment.getExternalStorageDirectory());
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The two progress calls are told apart by argument count: onStart sends two values
			// (size, 0) and onProgress sends one.
			return HttpUtils.downloadFile(url, downloadFile, new HttpUtils.SimpleDownloadFileListener() {
				@Override
				public void onProgress(int progress, String message) {
					publishProgress(progress);
				}

				@Override
				public void onStart(int size, String message) {
					// Sends the total size together with a starting value of 0 so onProgressUpdate
					// can record the maximum.
					publishProgress(size, 0);
				}
			});
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The flag is cleared before anything else, so the buttons work again whether or not
			// the download succeeded.
			DownloadApkTask.setIsRunning(false);
			downloadProgressBar.setVisibility(View.INVISIBLE);
			if (result) {
				Toast.makeText(this.context, "下载成功", Toast.LENGTH_SHORT).show();
				// The completion notification replaces the progress one under the same id, and the
				// installer also opens right away.
				downNotification(sofename, downloadFile);
				if (null != downloadFile)
					AdDetailActivity.installFile(this.context, downloadFile);
			} else {
				clearNotification();
				Toast.makeText(this.context, "下载失败", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			downloadProgressBar.setVisibility(View.VISIBLE);
			Toast.makeText(this.context, "开始下载 '" + sofename + "'应用", Toast.LENGTH_SHORT).show();
			createNotification(sofename);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Two values mean the start call: values[0] becomes the maximum, and a broadcast with
			// NONE_INTEGER as current carries just that new max.
			if (values.length == 2) {
				this.maxValue = values[0];
				Log.i(TAG, "onProgressUpdate: " + values[0]);
				AdDetailActivity.sendDownloadProgress(this.context, DialogBroadcastReceiver.NONE_INTEGER, this.maxValue);
			}
			// The last value is always the current progress, so for the start call (size, 0) it is
			// 0.
			int value = values[values.length - 1];
			AdDetailActivity.sendDownloadProgress(this.context, value, this.maxValue);
			changeNotification(this.context, "正在下载: " + sofename, "已完成: " + toPercent(this.maxValue, value) + "% ", null);
		}

		/**
		 * For max 2000 and current 500 this gives 25. If max is still 0 and current is 0, the
		 * float division gives NaN, which the cast turns into 0.
		 */
		private int toPercent(int max, int current) {
			return (int) (100.0f * ((float) current / (float) max));
		}

		private void createNotification(String softname) {
			// It must run first, because changeNotification only posts while a notification
			// exists.
			this.mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			this.notification = new Notification(android.R.drawable.stat_sys_download, "正在下载应用", System.currentTimeMillis());
			
			// Posts the initial 0% entry. Later updates reuse the same Notification object and id,
			// so they replace this one in place.
			changeNotification(this.context, "正在下载: " + softname, "已完成: 0%", null);
		}
		
		private void downNotification(String softname, File apkFile) {
			this.notification = new Notification(android.R.drawable.stat_sys_download_done, "应用下载成功", System.currentTimeMillis());
			// FLAG_AUTO_CANCEL removes the notification once the user taps it, and the tap
			// launches the install intent.
			this.notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
			// The PendingIntent wraps createApkInstallIntent for this file, so a tap installs the
			// APK just downloaded.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, AdDetailActivity.createApkInstallIntent(context, apkFile), 0);
			this.notification.setLatestEventInfo(context, "下载完成", "触摸可打开" + softname, contentIntent);
			this.mNotificationManager.notify(NOTIFICATIONS_ID, this.notification);
		}

		private void changeNotification(Context context,CharSequence contentTitle, CharSequence contentText, Intent notificationIntent) {
			// Nothing is posted before createNotification has built the object.
			if(null != this.notification) {
				// The notificationIntent argument is always replaced, so a tap on the progress
				// entry opens AdListActivity.
				notificationIntent = new Intent(this.context, AdListActivity.class);
				PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, notificationIntent, 0);
				this.notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
				this.mNotificationManager.notify(NOTIFICATIONS_ID, this.notification);
			}
		}

		private void clearNotification() {
			// Removes the progress entry after a failed download; it uses the manager fetched in
			// createNotification.
			mNotificationManager.cancel(NOTIFICATIONS_ID);
		}
	}

}
