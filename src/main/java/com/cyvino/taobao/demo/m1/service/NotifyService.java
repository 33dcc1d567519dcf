/*
 * Background Service that polls the backend on a daemon Timer. onStartCommand schedules PollTask
 * only once, because the null check stops a second start from adding another timer. The task runs
 * poll immediately and then every PERIOD, and onDestroy cancels the timer. poll makes two list
 * requests through TaobaoappApi: it broadcasts a count for the first and may post a notification
 * for the second.
 */
package com.cyvino.taobao.demo.m1.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.cyvino.taobao.demo.m1.NotifyListActivity;
import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.api.ApiResponse;
import com.cyvino.taobao.demo.m1.api.Pager;
import com.cyvino.taobao.demo.m1.api.TaobaoappApi;
import com.cyvino.taobao.demo.m1.vo.AppDynamicinfo;
import com.cyvino.taobao.demo.m1.vo.PushMessage;
import com.google.chinese.ly.util.Logger;
import com.nordalia.http.SimpleHttpException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.IntentExtras;
import unnamed.SettingsPrefs;

/**
 * 后台信息获取服务 (started after login), every minute:
 * - SNS count: the dynamics (all types) added since this login's time; broadcast as
 *   packagename + ACTION_DYNAMIC for the tab badge.
 * - push messages: when the login's unread messages hold one not notified yet, a notification
 *   opens NotifyListActivity with them, unless the settings say no messages.
 */
public class NotifyService extends Service {

	private static final String	TAG			= "NotifyService";

	/** int extra of the dynamic broadcast: the SNS count */
	public static final String	EXTRA_COUNT	= "count";

	/**
	 * 60 * 1000 ms gives one minute between polls.
	 */
	private static final long	PERIOD		= 60 * 1000;
	private static final int	NOTIFY_ID	= 1;

	private Timer				timer;
	private Set<String>			notified	= new HashSet<String>();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (timer == null) {
			timer = new Timer(true);
			timer.schedule(new PollTask(), 0, PERIOD);
		}
		// START_STICKY asks the system to recreate the service after it is killed; the new
		// instance starts with an empty notified set, so ids seen earlier count as new again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * One poll; a failed request changes nothing.
	 */
	public void poll() {
		TaobaoappApi api = TaobaoappApi.getInstance();
		try {
			// Only the first 20 dynamics are fetched, so the count is at most 20.
			ApiResponse<AppDynamicinfo> dynamics = api.getDynamicList(this, "", new Pager(1, 20));
			if (dynamics != null && dynamics.isStatus() && dynamics.getArray() != null) {
				// times are "yyyy-MM-dd HH:mm:ss", so text order is time order
				String since = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString(IntentExtras.KEY_TIME, "");
				int count = 0;
				for (AppDynamicinfo info : dynamics.getArray()) {
					// An entry with no time, or a time not after the stored one, is not counted.
					if (info.getAppAddtime() != null && info.getAppAddtime().compareTo(since) > 0) {
						count++;
					}
				}
				Intent dynamic = new Intent(getString(R.string.packagename) + IntentExtras.ACTION_DYNAMIC);
				dynamic.putExtra(EXTRA_COUNT, count);
				sendBroadcast(dynamic);
			}

			// If the first request throws, this one is skipped until the next poll.
			ApiResponse<PushMessage> pushes = api.getPushList(this, new Pager(1, 20));
			if (pushes != null && pushes.isStatus() && pushes.getArray() != null) {
				// Copied into an ArrayList so the list can go into the Intent as an extra in
				// notifyMessages.
				ArrayList<PushMessage> messages = new ArrayList<PushMessage>(pushes.getArray());
				boolean fresh = false;
				for (PushMessage message : messages) {
					// |= evaluates add for every message, so all new ids are recorded even after
					// one is found. Example: ids a and b notify on the first poll, the same a and
					// b do not notify later, and a new c notifies with all three.
					fresh |= notified.add(message.getAppId());
				}
				// The ids are recorded even when the setting suppresses the notification, so those
				// messages are not notified later either.
				if (fresh && !SettingsPrefs.isNoMessage(this)) {
					notifyMessages(messages);
				}
			}
		} catch (SimpleHttpException e) {
			Logger.e(TAG, "" + e.getMessage());
		}
	}

	private void notifyMessages(ArrayList<PushMessage> messages) {
		Intent open = new Intent(this, NotifyListActivity.class);
		open.putExtra("notifylist", messages);
		// Needed because the activity is started from a service, not from an activity.
		open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent, and the fixed
		// NOTIFY_ID replaces the previous notification, so a tap always opens the latest list.
		PendingIntent pending = PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(getString(R.string.notify_new_messages, messages.size()))
				.setContentIntent(pending)
				.setAutoCancel(true)
				.build();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFY_ID, notification);
	}

	private class PollTask extends TimerTask {
		@Override
		public void run() {
			poll();
		}
	}
}
