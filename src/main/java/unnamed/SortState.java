/*
 * Holds ProductListActivity's sort direction and selected button id. The starting id of 1 matches
 * no sort button.
 */
package unnamed;

import com.cyvino.taobao.demo.m1.ProductListActivity;

public class SortState {
	
	final ProductListActivity activity;
	
	public boolean ascending;
	
	public int selectedButtonId;
	
	public SortState(ProductListActivity activity) {
		this.activity = activity;
		this.ascending = true;
		this.selectedButtonId = 1;
	}

}
