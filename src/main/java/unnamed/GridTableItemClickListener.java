/*
 * Each GridTable cell gets one of these with its index. A click reads the table's current listener
 * and adapter, so a listener set after the cells were built still receives clicks.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.ui.GridTable;

/**
 * Forwards a cell click to the table's item listener, passing null for parent and view.
 */
public class GridTableItemClickListener implements View.OnClickListener {

	final int position;
	final GridTable table;
	
	

	public GridTableItemClickListener(GridTable table, int position) {
		super();
		this.position = position;
		this.table = table;
	}



	@Override
	public void onClick(View v) {
		// Without a listener the click is dropped and the adapter is never asked.
		if (GridTable.getOnItemClickListener(table) != null) {
			// Stays -1 when the table has no adapter.
			long id = -1;
			if (GridTable.getAdapter(table) != null) {
				id = GridTable.getAdapter(table).getItemId(position);
			}
			GridTable.getOnItemClickListener(table).onItemClick(null, null, position, id);
		}
	}

}
