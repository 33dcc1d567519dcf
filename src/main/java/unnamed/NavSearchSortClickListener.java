/*
 * Handles taps on the three sort buttons of the search screen. A tap updates the sort state held
 * by the activity and picks a sign and an arrow icon. It builds a sort string such as "-appPrice"
 * for the activity, marks only the tapped button selected, and then reloads whichever result mode
 * is showing. The state keeps the last tapped button id and the direction, so each result depends
 * on the previous tap.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.cyvino.taobao.demo.m1.NavSearchActivity;

public class NavSearchSortClickListener implements View.OnClickListener {

	final NavSearchActivity searchActivity;

	public NavSearchSortClickListener(NavSearchActivity searchActivity) {
		super();
		this.searchActivity = searchActivity;
	}

	@Override
	public void onClick(View view) {
		Button button = (Button) view;
		// Tapping the same button again flips the direction, and tapping a different one starts it
		// ascending. For example, price, price, volume gives ascending true, false, true.
		if (NavSearchActivity.getSortState(searchActivity).buttonId == button.getId())
		{
			NavSearchActivity.getSortState(searchActivity).ascending = !NavSearchActivity.getSortState(searchActivity).ascending;
		} else {
			NavSearchActivity.getSortState(searchActivity).buttonId = button.getId();
			NavSearchActivity.getSortState(searchActivity).ascending = true;
		}
		String sign;
		// Ascending maps to the "-" prefix and the selected icon, descending to "+" and the
		// unselected icon. So the price, price, volume example yields "-appPrice", then
		// "+appPrice", then "-appVolume".
		if (!NavSearchActivity.getSortState(searchActivity).ascending)
		{
			sign = "+";
			button.setCompoundDrawablesWithIntrinsicBounds(0, 0, NavSearchActivity.getIconUnselected(searchActivity), 0);
		} else {
			sign = "-";
			button.setCompoundDrawablesWithIntrinsicBounds(0, 0, NavSearchActivity.getIconSelected(searchActivity), 0);
		}
		// Each case selects its own button and clears the others' selection and icons, so only the
		// tapped button keeps the arrow set above.
		switch (NavSearchActivity.getSortState(searchActivity).buttonId)
		{
			// An id matching none of the cases leaves the previous sort order in place but still
			// reloads below.
			case ResourceIds.sortByVolumeButton:
				NavSearchActivity.setSortOrder(searchActivity,sign + "appVolume");
				NavSearchActivity.getPriceButton(searchActivity).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				NavSearchActivity.getTimeButton(searchActivity).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				NavSearchActivity.getPriceButton(searchActivity).setSelected(false);
				NavSearchActivity.getTimeButton(searchActivity).setSelected(false);
				NavSearchActivity.getVolumeButton(searchActivity).setSelected(true);
				break;

			case ResourceIds.sortByPriceButton:
				NavSearchActivity.setSortOrder(searchActivity,sign + "appPrice");
				NavSearchActivity.getPriceButton(searchActivity).setSelected(true);
				NavSearchActivity.getTimeButton(searchActivity).setSelected(false);
				NavSearchActivity.getVolumeButton(searchActivity).setSelected(false);
				NavSearchActivity.getVolumeButton(searchActivity).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				NavSearchActivity.getTimeButton(searchActivity).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				break;

			case ResourceIds.sortByAddTimeButton:
				NavSearchActivity.setSortOrder(searchActivity,sign + "appAddtime");
				NavSearchActivity.getPriceButton(searchActivity).setSelected(false);
				NavSearchActivity.getTimeButton(searchActivity).setSelected(true);
				NavSearchActivity.getVolumeButton(searchActivity).setSelected(false);
				NavSearchActivity.getPriceButton(searchActivity).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				NavSearchActivity.getVolumeButton(searchActivity).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				break;
		}

		// Tab mode is false here, unlike the two mode listeners: the current mode (0 = list)
		// is reloaded with the new order.
		NavSearchActivity.setTabMode(searchActivity,false);
		// Any mode value other than 0 is treated as picture mode.
		if (NavSearchActivity.getCurrentMode(searchActivity)==0)
		{
			NavSearchActivity.showListMode(searchActivity);
		} else {
			NavSearchActivity.showPicMode(searchActivity);
		}
	}
}
