/*
 * Lists push messages passed in the "notifylist" intent extra and starts background tasks on
 * request. onCreate stores the list before calling super.onCreate, and instanceCenter reads it
 * when building the view. The item click listener is constructed with this activity. The static
 * wrappers expose the message list and the private task launchers to other classes. Each launcher
 * runs a new task with its ids packed into a String array.
 */
package com.cyvino.taobao.demo.m1;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.vo.PushMessage;

import java.util.List;

import unnamed.AdvertiseDetailTask3;
import unnamed.NotifyItemClickListener;
import unnamed.PushMessageAdapter;
import unnamed.PushMessageTask;
import unnamed.PushUserInfoTask;

public class NotifyListActivity extends TaoBaoActivity {
	
	private List<PushMessage> pushMessages;
	
	@Override
	public View instanceBottom() {
		// No bottom view is supplied for this screen.
		return null;
	}
	
	@Override
	public View instanceCenter() {
		View view = getInflater().inflate(R.layout.notify_list_activity, null);
		ListView listView = (ListView) view.findViewById(R.id.notify_list);
		PushMessageAdapter adapter = new PushMessageAdapter(getContext());
		// With a null or empty list the adapter is never set on the list view, but the click
		// listener is still attached.
		if(pushMessages != null && pushMessages.size() > 0) {
			adapter.refresh(pushMessages);
			listView.setAdapter(adapter);
		}
		listView.setOnItemClickListener(new NotifyItemClickListener(this));
		
		return view;
	}
	
	@Override
	public View instanceTop() {
		View view = super.instanceTop();
		TextView title = (TextView) view.findViewById(R.id.txt_page_title);
		title.setText("推送消息");
		return view;
	}
	
	
	//--- service section
	private void fetchPushMessage(String appId) {
		// Each call creates a new task, passing null as the second constructor argument and the
		// app id as the only argument.
		new PushMessageTask(NotifyListActivity.this, null).execute(new String[]{appId});
	}
	
	private void showUserMessage(String appId) {
		new PushUserInfoTask(this, null).execute(
				new String[]{appId});
	}

	/**
	 * Arguments go to the task in this order: advertise id, then union type.
	 */
	private void getAdvertiseDetail(String appId, String uniontype) {
		// Both values travel in one array, so the task reads them by position.
		new AdvertiseDetailTask3(this, null).execute(
				new String[]{appId, uniontype});
	}
	
	//--- life cycle
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Unchecked cast of the extra. A missing extra leaves the field null, which instanceCenter
		// handles by not setting an adapter.
		pushMessages = (List<PushMessage>) getIntent().getSerializableExtra("notifylist");

		super.onCreate(savedInstanceState);
	}
	
	//--- static and others
	public static List getPushMessages(NotifyListActivity notifyListActivity) {
		
		// Returned as a raw List; it is the same list object read from the intent.
		return notifyListActivity.pushMessages;
	}
	
	public static void fetchPushMessage(NotifyListActivity notifyListActivity, String appId) {
		notifyListActivity.fetchPushMessage(appId);
	}

	public static void showUserMessage(NotifyListActivity notifyListActivity,String appId) {
		notifyListActivity.showUserMessage(appId);
	}

	public static void getAdvertiseDetailFor(
			NotifyListActivity notifyListActivity, String appId, String uniontype) {
		notifyListActivity.getAdvertiseDetail(appId, uniontype);
	}
	
}
