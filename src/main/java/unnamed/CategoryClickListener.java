/*
 * Opens either the product list or the category screen for a tapped category view in the top list.
 * The clicked view is matched against the list's children to recover its index, which also indexes
 * the activity's product-type list.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cyvino.taobao.demo.m1.NavCategoryActivity;
import com.cyvino.taobao.demo.m1.NavHomeActivity9;
import com.cyvino.taobao.demo.m1.ProductListActivity;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProducttype;

public class CategoryClickListener implements View.OnClickListener {
    final NavHomeActivity9 activity;
    public CategoryClickListener(NavHomeActivity9 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < NavHomeActivity9.getTopListView(activity).getItemAdapter().getCount(); i++) {
            // Only every second child is compared, so item i is matched against child i*2; for
            // example, item 2 is matched against child 4.
            View child = NavHomeActivity9.getTopListView(activity).getChildAt(i * 2);
            if (view.equals(child)) {
                AppTaobaoProducttype producttype = NavHomeActivity9.getProductTypes(activity).get(i);
                Intent intent;
                // Leaf types send only their cid to the product list, while other types pass the
                // whole object to the category screen.
                if (producttype.getAppIsleaf()) {
                    intent = new Intent(activity.context, ProductListActivity.class);
                    intent.putExtra("catid", producttype.getAppCid());
                    activity.startOtherActivity(intent);
                } else {
                    intent = new Intent(activity.context,
                            NavCategoryActivity.class);
                    intent.putExtra("producttype", producttype);
                    activity.startOtherActivity(intent);
                }
                // Stops at the first matching child.
                break;
            }
        }
        /** 跳转至商品分类 */
    }
}
