/*
 * Forwards a click on one grid cell to the layout's item click listener, with the cell position
 * fixed at construction.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.ui.GridLinearLayout2;

public class GridLayout2ItemClickListener implements View.OnClickListener {

    final GridLinearLayout2 layout;

    final int position;

    public GridLayout2ItemClickListener(GridLinearLayout2 layout, int position) {
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (GridLinearLayout2.getItemClickListener(layout) != null) {
            // Without an adapter the id falls back to -1; parent and view go to the listener as
            // null.
            long itemId = GridLinearLayout2.getAdapter(layout) != null ? GridLinearLayout2.getAdapter(layout).getItemId(position) : -1;
            GridLinearLayout2.getItemClickListener(layout).onItemClick(null, null, position, itemId);
        }
    }
}
