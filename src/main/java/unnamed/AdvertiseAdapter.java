/*
 * Renders Advertise items as list rows. getView inflates the row layout through the activity's
 * inflater only when no recycled view is passed, and keeps its four TextViews in an
 * AdvertiseViewHolder stored as the view's tag. It then fills the title and the raw add time, and
 * also month and day when DateUtil.parse returns a date. getItemId returns the advertise's app id,
 * or -1 for a position past the list or a null item.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.TaoBaoActivity;
import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.model.Advertise;
import com.nordalia.widget.ArrayAdapter;

import java.util.Date;

/**
 * 动态适配器
 */
public class AdvertiseAdapter extends ArrayAdapter<Advertise> {
	
	final TaoBaoActivity activity;

	public AdvertiseAdapter(TaoBaoActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public long getItemId(int position) {
		if ((list != null) && (position < list.size())) {
			Advertise advertise = list.get(position);
			if (advertise != null) {
				return advertise.getAppId();
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getInflater().inflate(
					R.layout.news_list_items, null);

			AdvertiseViewHolder newsViewCache = new AdvertiseViewHolder(this);
			newsViewCache.title = (TextView) convertView
					.findViewById(R.id.news_type_title);
			newsViewCache.time = (TextView) convertView
					.findViewById(R.id.news_time);
			newsViewCache.month = (TextView) convertView
					.findViewById(R.id.month);
			newsViewCache.day = (TextView) convertView.findViewById(R.id.day);
			// 绑定数据
			convertView.setTag(newsViewCache);
		}
		// Views this adapter inflated always carry the holder set above, so the cast holds for
		// recycled rows too.
		AdvertiseViewHolder holder = (AdvertiseViewHolder) convertView.getTag();
		Advertise advertise = list.get(position);
		holder.title.setText(advertise.getAppTitle());
		holder.time.setText(advertise.getAppAddtime());
		Date date = DateUtil.parse(advertise.getAppAddtime());
		
		if(date != null) {
			int month = date.getMonth();
			int day = date.getDate();
			// Date.getMonth counts from 0, so one is added: a January date gives 0, shown as 1月.
			month+=1;
			holder.month.setText(month+"月");
			holder.day.setText(day+"");
		}
		return convertView;

	}

}
