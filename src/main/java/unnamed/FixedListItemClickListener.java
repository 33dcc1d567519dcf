/*
 * Turns plain clicks on a FixedListView child into item clicks. Each child gets its own instance
 * holding its position. The list's listener and adapter are looked up at click time, so ones set
 * after the child was bound are used.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.ui.FixedListView;

/**
 * Forwards a child's click to the list's item listener at a fixed position.
 */
public class FixedListItemClickListener implements View.OnClickListener {

    final FixedListView listView;

    /**
     * Index of the child this instance was made for; it reaches the adapter and the listener
     * unchecked.
     */
    final int position;

    public FixedListItemClickListener (FixedListView fixedListView, int position) {
        this.listView = fixedListView;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Clicks do nothing when no item listener is set.
        if (FixedListView.getItemClickListener(listView) != null) {
            // 单项点击事件
            long itemId = FixedListView.getAdapter(listView) != null ?
                    FixedListView.getAdapter(listView).getItemId(position) : -1;
            // The parent and view are passed as null, so listeners must not rely on them. Without
            // an adapter, itemId is -1.
            FixedListView.getItemClickListener(listView).onItemClick(null, null, position, itemId);

        }
    }
}
