package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.NavHomeActivity9;
import com.cyvino.taobao.demo.m1.model.Advertise;

/**
 * Reads the advert from the news adapter by position and hands its id, as a string, and its type to
 * getAdvertiseDetailFor.
 */
public class AdvertiseItemClickListener2 implements AdapterView.OnItemClickListener {
    final NavHomeActivity9 activity;
    public AdvertiseItemClickListener2(NavHomeActivity9 activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Out-of-range positions and null items are ignored.
        if (position >= 0
                && position < NavHomeActivity9.getNewsAdapter(activity).getCount()) {
            Advertise advert = (Advertise) NavHomeActivity9.getNewsAdapter(activity).getItem(position);
            if (advert != null) {
                NavHomeActivity9.getAdvertiseDetailFor(activity, String.valueOf(advert.getAppId()), advert.getAppType());
            }
        }
    }
}
