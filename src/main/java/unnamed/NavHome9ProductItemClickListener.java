/*
 * Item-click listener for the home-9 product lists. A positive row id becomes the product id
 * string of a ProductInfoActivity.newIntent intent, which is started through the activity. The
 * position and the view are not read.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.NavHomeActivity9;
import com.cyvino.taobao.demo.m1.ProductInfoActivity;

public class NavHome9ProductItemClickListener implements AdapterView.OnItemClickListener {
    final NavHomeActivity9 activity;
    public NavHome9ProductItemClickListener(NavHomeActivity9 activity) {
        this.activity = activity;
    }

    /** 跳转至商品明细 */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The row id is passed on as the product id; rows with an id of zero or less open nothing.
        if (id > 0) {
            activity.startOtherActivity(ProductInfoActivity.newIntent(activity.getContext(), String.valueOf(id)));
        }
    }
}
