/*
 * Resolves a tapped home-9 bottom-list view to its product by scanning the list's children. It
 * then starts ProductInfoActivity through the activity's startOtherActivity, with the product's
 * num_iid as the "num_iid" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cyvino.taobao.demo.m1.NavHomeActivity9;
import com.cyvino.taobao.demo.m1.ProductInfoActivity;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProduct;

/**
 * Opens the product detail screen for a tapped bottom-list item, passing the product's num_iid.
 */
public class NavHome9BottomListClickListener implements View.OnClickListener {
    final NavHomeActivity9 activity;
    public NavHome9BottomListClickListener(NavHomeActivity9 activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // The loop is bounded by the adapter's item count, not the child count. Example: with 3
        // items it checks children 0, 2 and 4.
        for (int i = 0; i < NavHomeActivity9.getBottomListView(activity).getItemAdapter().getCount(); i++) {
            // Item views sit at even child positions, so item i is child i*2. The product list
            // must follow the adapter's order, and a view matching no item opens nothing.
            View child = NavHomeActivity9.getBottomListView(activity).getChildAt(i * 2);
            if (view.equals(child)) {
                // The same index i picks the child and the entry of getProducts, so a tap on child
                // 4 opens product 2.
                AppTaobaoProduct product = NavHomeActivity9.getProducts(activity).get(i);
                Intent intent = new Intent(activity.context,
                        ProductInfoActivity.class);
                intent.putExtra("num_iid", product.getAppNumIid());
                activity.startOtherActivity(intent);
                // Stops at the first matching child, so at most one screen is started per click.
                break;
            }
        }
        /** 跳转至商品明细 */
    }
}
