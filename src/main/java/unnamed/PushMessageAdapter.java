/*
 * ArrayAdapter of push messages that inflates a row only when no recycled view is given. It sets
 * both title and time on every call, so a reused row never keeps old text.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.vo.PushMessage;
import com.nordalia.widget.ArrayAdapter;

/**
 * 推送消息 rows: title and time.
 */
public class PushMessageAdapter extends ArrayAdapter<PushMessage> {

	public PushMessageAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.notify_list_item, null);
		}
		// position must lie within list, because get is not range-checked here.
		PushMessage message = list.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(message.getAppTitle());
		((TextView) convertView.findViewById(R.id.time)).setText(message.getAppAddtime());
		return convertView;
	}
}
