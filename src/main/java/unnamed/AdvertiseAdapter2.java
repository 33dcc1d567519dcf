/*
 * List adapter for news advertisements. Each row shows the title, the raw add-time string, and the
 * month and day parsed from that string. Rows are recycled through a holder stored as the view's
 * tag, and item ids come from each advertisement's app id.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.NavHomeActivity4;
import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.model.Advertise;
import com.nordalia.widget.ArrayAdapter;

import java.util.Date;

public class AdvertiseAdapter2 extends ArrayAdapter<Advertise> {

	final NavHomeActivity4 activity;

	public AdvertiseAdapter2(NavHomeActivity4 activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public long getItemId(int position) {
		// A missing list, a position past the end or a null item all give -1.
		if (list == null || position >= list.size())
			return -1;
		Advertise item = list.get(position);
		if (item != null) {
			return item.getAppId();
		}
		return -1L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Only a new row inflates the layout and looks up its four text views; a recycled row
		// reuses the holder from its tag.
		if (view == null) {
			view = activity.getInflater().inflate(R.layout.home_list_advertise_item, null);
			AdvertiseViewHolder2 holder = new AdvertiseViewHolder2(this);
			holder.titleView = (TextView) view.findViewById(R.id.home_banner_title);
			holder.timeView = (TextView) view.findViewById(R.id.home_banner_time);
			holder.monthView = (TextView) view.findViewById(R.id.home_banner_month);
			holder.dayView = (TextView) view.findViewById(R.id.home_banner_day);
			view.setTag(holder);
		}
		AdvertiseViewHolder2 holder = (AdvertiseViewHolder2) view.getTag();
		Advertise item = list.get(position);
		holder.titleView.setText(item.getAppTitle());
		holder.timeView.setText(item.getAppAddtime());
		Date addtime = DateUtil.parse(item.getAppAddtime());
		// When parsing fails, the month and day views keep their old text, which on a recycled row
		// is the previous item's date.
		if (addtime != null) {
			// Date.getMonth is zero-based, so a January date gives 0 + 1 = 1.
			int month = addtime.getMonth() + 1;
			int day = addtime.getDate();
			holder.monthView.setText(month + "月");
			holder.dayView.setText("" + day);
		}
		return view;
	}
}
