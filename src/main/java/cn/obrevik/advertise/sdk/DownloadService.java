/*
 * Runs as a started service. start packs an action and one string extra into an intent, and
 * onStartCommand passes that intent to handleCommand. For the installed-app action, an AsyncTask
 * loads SDK state if needed and then blocks on the install-record upload in the background. When
 * the server answers with data, it launches the installed app, and it stops the service once the
 * task finishes.
 */
package cn.obrevik.advertise.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import cn.obrevik.advertise.sdk.api.HttpResult;
import cn.obrevik.advertise.sdk.api.SDKAPI;
import cn.obrevik.advertise.sdk.util.DateTimeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadService extends Service {
	
	private static final String TAG = DownloadService.class.getSimpleName();
	private static final boolean DEBUG = true;
	
	// start extra field names
	private static final String EXTRA_PACKAGENAME = "packagename";
	private static final String EXTRA_URL = "url";
	
	public static final String ACTION_UPLOAD_INSTALLED = "cn.obrevik.advertise.sdk.intent.action.UPLOAD_INSTALLED";
	public static final String ACTION_DOWNLOAD_FILE = "cn.obrevik.advertise.sdk.intent.action.DOWNLOAD_FILE";
	
	/**
	 * The extra is stored as the package name for ACTION_UPLOAD_INSTALLED and as the URL for any
	 * other action; a failure to start the service is printed and not rethrown.
	 */
	public static void start(Context context, String action, String extra) {
		Intent intent = new Intent(context, DownloadService.class);
		intent.setAction(action);
		if(ACTION_UPLOAD_INSTALLED.equals(action)) {
			intent.putExtra(EXTRA_PACKAGENAME, extra);
		} else {
			intent.putExtra(EXTRA_URL, extra);
		}
		try {
			context.startService(intent);	
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate() {
		if(DEBUG) {
			Log.i(TAG, "onCreate");
		}
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	// Service started
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(DEBUG) {
			Log.d(TAG, "on Start Command.");
		}
		// Any throwable from handling is caught so a bad intent cannot crash the service; the
		// return value is the default from Service.
		try {
			this.handleCommand(intent);			
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	// handle foreign command
	private void handleCommand(Intent intent) {
		if(null == intent) {
			return;
		}
		
		Bundle bundle = intent.getExtras();
		String action = intent.getAction();
		
		// An intent with no extras or no action is ignored.
		if(null == bundle || action == null) {
			return;
		}
		
		if(DEBUG) {
			Log.d(TAG, "handle command: " + action);
		}
		
		// UPLOAD installed event
		if(ACTION_UPLOAD_INSTALLED.equals(action)) {
			String packageName = bundle.getString(EXTRA_PACKAGENAME);
			if(!TextUtils.isEmpty(packageName)) {
				// An inner AsyncTask instance, so the network upload runs off the main thread and
				// its completion can stop this service; an empty package name starts nothing.
				this.new UploadInstallEventTask().execute(packageName);
			}
			return;
		}
		
		// TODO DOWNLOAD FILE
		if(ACTION_DOWNLOAD_FILE.equals(action)) {
			String url = bundle.getString(EXTRA_URL);
			downloadFile(this, url);
		}
	}
	
	// DOWNLOAD file
	private void downloadFile(Context context, String url) {
		if(DEBUG) {
			Log.d(TAG, "download file: " + url);
		}
		
	}
	
	// upload install event
	private boolean uploadInstallEvent(Context context, String packageName) {
		if(DEBUG) {
			Log.d(TAG, "upload installed event: " + packageName);
		}
		// The payload is a one-element JSON array, and installedapppackcnname is always sent as an
		// empty string.
		JSONArray jsonarray = new JSONArray();
		JSONObject jo = new JSONObject();
		try {
			jo.put("installedapppacknameAd", packageName);
			jo.put("installedapppackcnname", "");
			jo.put("devicesoftidAd", SDK.getDevicesoftidAd());
			jo.put("clientusernumAd", SDK.getClientusernumAd());
			jo.put("timeAd", DateTimeUtil.getCurrentDateAndTime());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		jsonarray.put(jo);
		Log.i("LDS", "媒体ID: " + SDK.getMediumid());
		Log.i("LDS", "MAC: " + SDK.getMacAddress());
		Log.i("LDS", "终端ID: " + SDK.getClientusernumAd());
		// SyncLoad blocks until the request finishes, which is why this method is called only from
		// doInBackground.
		HttpResult res = SDKAPI.uploadInstallADAPP(context, jsonarray, 0).SyncLoad();
		if(res.isStatus()) {
			Object content = res.getData();
			if (content == null) {
				Log.e("-----", "null content");
			} else {
				Log.i("-----", content.toString());
				// The installed app is opened only when the upload succeeded with non-null data
				// and the package has a launcher activity; getLaunchIntentForPackage returns null
				// otherwise.
				Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
				if(launchIntent != null) {
					context.startActivity(launchIntent);
				}
			}
		}
		return res.isStatus();
	}

	/* TASK to UPLOAD INSTALL EVENT */
	private class UploadInstallEventTask extends AsyncTask<String, Integer, Boolean> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// An empty media id is taken to mean SDK state is not loaded, so it is loaded from
			// file on the main thread before the upload starts.
			if (TextUtils.isEmpty(SDK.getMediumid())) {
				SDK.initFormFile(DownloadService.this.getApplicationContext());
			}
		}

		@Override
		protected Boolean doInBackground(String... params) {
			return uploadInstallEvent(DownloadService.this, params[0]);
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The service stops after this single upload, whether or not the upload succeeded.
			DownloadService.this.stopSelf(); // stop the service
		}
	}
}
