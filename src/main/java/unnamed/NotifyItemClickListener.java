package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.NotifyListActivity;
import com.cyvino.taobao.demo.m1.user.MyCommentListActivity;
import com.cyvino.taobao.demo.m1.vo.PushMessage;

public class NotifyItemClickListener implements AdapterView.OnItemClickListener {
		final NotifyListActivity activity;
		
		public NotifyItemClickListener(NotifyListActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position indexes the activity's push message list directly; getAppType must be
			// non-null or equals throws.
			PushMessage info = (PushMessage) NotifyListActivity.getPushMessages(activity).get(position);
			// "comment" opens my comments and then fetches the message by app id; "user" only opens
			// the user's page; any other type opens the advert by advertise id and type, then fetches
			// the message.
			if (info.getAppType().equals("comment")) {
				activity.startOtherActivity(new Intent(activity.getContext(),MyCommentListActivity.class));
				NotifyListActivity.fetchPushMessage(activity, info.getAppId());
			} else if (info.getAppType().equals("user")) {
				NotifyListActivity.showUserMessage(activity, info.getAppId());
			} else {
				NotifyListActivity.getAdvertiseDetailFor(activity, info.getAppAdvertiseid(), info.getAppType());
				NotifyListActivity.fetchPushMessage(activity, info.getAppId());
			}
		}
	}
