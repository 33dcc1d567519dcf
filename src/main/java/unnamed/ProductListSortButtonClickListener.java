/*
 * Handles clicks on the price, volume and newest sort buttons. It updates the shared SortState and
 * builds a sort string from a direction sign and a field name. It then sets the icons and
 * selection of the three buttons and redraws the list in list or picture mode, outside tab mode.
 * The view is cast to Button unchecked, so only Buttons may use this listener.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.cyvino.taobao.demo.m1.ProductListActivity;

/**
 * 给上面价格，销量，最新按钮添加监听
 */
public class ProductListSortButtonClickListener implements View.OnClickListener {

	final ProductListActivity activity;
	
	public ProductListSortButtonClickListener(ProductListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String sign;
		Button btn = (Button) v;
		// Clicking the selected button again flips the direction; a newly clicked button starts
		// ascending. With the starting selectedButtonId of 1, the first click on any button takes
		// the second path.
		if (ProductListActivity.getStateHolder(activity).selectedButtonId == btn.getId()) {
			ProductListActivity.getStateHolder(activity).ascending = !ProductListActivity.getStateHolder(activity).ascending;
		} else {
			ProductListActivity.getStateHolder(activity).selectedButtonId = btn.getId();
			ProductListActivity.getStateHolder(activity).ascending = true;
		}
		// ascending true gives sign "-" and the selected icon, while false gives "+" and the
		// unselected icon. Two clicks on the price button give "-appPrice" and then "+appPrice".
		if (!ProductListActivity.getStateHolder(activity).ascending) {
			sign = "+";
			btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, ProductListActivity.getIconUnselected(activity), 0);
		} else {
			sign = "-";
			btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, ProductListActivity.getIconSelected(activity), 0);
		}
		// Each case clears the other two buttons' icons and selects only the clicked one. An id
		// matching no case leaves the sort order unchanged, yet the list is still redrawn below.
		switch (ProductListActivity.getStateHolder(activity).selectedButtonId) {
		case 2131493063:
			ProductListActivity.setSortOrder(activity, sign + "appPrice");
			ProductListActivity.getVolumeButton(activity).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			ProductListActivity.getTimeButton(activity).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			ProductListActivity.getVolumeButton(activity).setSelected(false);
			ProductListActivity.getTimeButton(activity).setSelected(false);
			ProductListActivity.getPriceButton(activity).setSelected(true);
			break;
		case 2131493062:
			ProductListActivity.setSortOrder(activity, sign + "appVolume");
			ProductListActivity.getPriceButton(activity).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			ProductListActivity.getTimeButton(activity).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			ProductListActivity.getVolumeButton(activity).setSelected(true);
			ProductListActivity.getTimeButton(activity).setSelected(false);
			ProductListActivity.getPriceButton(activity).setSelected(false);
			break;
		case 2131493064:
			ProductListActivity.setSortOrder(activity, sign + "appAddtime");
			ProductListActivity.getVolumeButton(activity).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			ProductListActivity.getPriceButton(activity).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			ProductListActivity.getVolumeButton(activity).setSelected(false);
			ProductListActivity.getTimeButton(activity).setSelected(true);
			ProductListActivity.getPriceButton(activity).setSelected(false);
			break;
		default:
			break;
			
		}
		ProductListActivity.setTabMode(activity, false);
		// Mode 0 redraws the list as a list; any other mode value redraws it as pictures.
		if (ProductListActivity.getCurrentMode(activity) == 0) {
			ProductListActivity.showListMode(activity);
		} else {
			ProductListActivity.showPicMode(activity);
		}
	}

}
