/*
 * Mutable sort state changed by the sort click listener: the last tapped button's id and whether
 * its direction is ascending.
 */
package unnamed;

import com.cyvino.taobao.demo.m1.NavSearchActivity;

public class NavSearchSortState {

	final NavSearchActivity searchActivity;

	boolean ascending;
	int buttonId;

	public NavSearchSortState(NavSearchActivity searchActivity) {
		super();
		this.searchActivity = searchActivity;
		this.ascending = true;
		this.buttonId = 1;
	}
}
