/*
 * Gives each child of a GridLinearLayout a click handler bound to its index. Clicks become item
 * clicks using the layout's listener and adapter as they stand when the click happens.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.ui.GridLinearLayout;

/**
 * Forwards a child's click to the grid's item listener at a fixed position.
 */
public class GridLayoutItemClickListener implements View.OnClickListener {

    final GridLinearLayout layout;

    /**
     * Child index fixed when the listener is made; if the adapter later shrinks, it is still
     * passed on unchanged.
     */
    final int position;

    public GridLayoutItemClickListener (GridLinearLayout layout, int position) {
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing when no item listener is set.
        if (GridLinearLayout.getItemClickListener(layout) != null) {
            long itemId = GridLinearLayout.getAdapter(layout) != null ?
                    GridLinearLayout.getAdapter(layout).getItemId(position) : -1;
            // The parent and view are passed as null. Without an adapter, itemId is -1.
            GridLinearLayout.getItemClickListener(layout).onItemClick(null, null, position, itemId);

        }
    }
}
