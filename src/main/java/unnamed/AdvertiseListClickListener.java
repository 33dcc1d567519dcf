/*
 * Turns a click on an advert row into a detail request. The row position picks the advert from the
 * activity's advert list, and its numeric app id, as a string, goes with its type to
 * getAdvertiseDetailFor.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.NavHomeActivity9;
import com.cyvino.taobao.demo.m1.model.Advertise;

public class AdvertiseListClickListener implements AdapterView.OnItemClickListener {
    final NavHomeActivity9 activity;
    public AdvertiseListClickListener(NavHomeActivity9 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Nothing happens while the activity holds no advert list.
        if (NavHomeActivity9.getAdvertises(activity) != null) {
            Advertise advert = NavHomeActivity9.getAdvertises(activity).get(position);
            if (advert != null) {
                NavHomeActivity9.getAdvertiseDetailFor(activity, String.valueOf(advert.getAppId()), advert.getAppType());
            }
        }
    }
}
