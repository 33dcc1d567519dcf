/*
 * Opens the category screen for a tapped category row, reading the product type from the
 * activity's category adapter at the clicked position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.NavCategoryActivity;
import com.cyvino.taobao.demo.m1.NavHomeActivity9;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProducttype;

public class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final NavHomeActivity9 activity;
    public CategoryItemClickListener(NavHomeActivity9 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside 0 to count-1 are ignored, so a click the adapter does not cover does
        // nothing.
        if (position >= 0
                && position < NavHomeActivity9.getCategoryAdapter(activity).getCount()) {
            AppTaobaoProducttype type = (AppTaobaoProducttype) NavHomeActivity9.getCategoryAdapter(activity).getItem(position);
            // A null item at a valid position is skipped rather than opening a screen without a
            // type.
            if (type != null) {
                activity.startOtherActivity(NavCategoryActivity.createIntent(activity.getContext(), type));
            }
        }
    }
}
