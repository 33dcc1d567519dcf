/*
 * Opens NavHomeProductListActivity for the layout's category. The layout's type goes into the
 * intent as PRODUCT_TYPE, and the launch goes through the layout's context, which must be a
 * TaoBaoActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cyvino.taobao.demo.m1.NavHomeProductListActivity;
import com.cyvino.taobao.demo.m1.TaoBaoActivity;
import com.cyvino.taobao.demo.m1.ui.GridLinearLayout;
import com.google.chinese.ly.util.Logger;

public class GridCategoryClickListener implements View.OnClickListener {

    final GridLinearLayout layout;

    public GridCategoryClickListener (GridLinearLayout layout) {
        this.layout = layout;
    }
    @Override
    public void onClick(View view) {
        // The context is also cast to TaoBaoActivity below, so any other context type makes the
        // click throw ClassCastException.
        Intent in = new Intent(GridLinearLayout.getContext(layout), NavHomeProductListActivity.class);
        in.putExtra(IntentExtras.PRODUCT_TYPE, GridLinearLayout.getType(layout));
        Logger.e("type", GridLinearLayout.getType(layout));
        Logger.e("context", GridLinearLayout.getContext(layout).toString());
        ((TaoBaoActivity) GridLinearLayout.getContext(layout)).startOtherActivity(in);
    }
}
