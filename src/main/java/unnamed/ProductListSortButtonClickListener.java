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
		String flag;
		Button btn = (Button) v;
		// Tapping the selected button again flips the direction. Tapping another button selects it
		// and starts ascending.
		if (activity.getStateHolder().selectedButtonId == btn.getId()) {
			activity.getStateHolder().ascending = !activity.getStateHolder().ascending;
		} else {
			activity.getStateHolder().selectedButtonId = btn.getId();
			activity.getStateHolder().ascending = true;
		}
		// Ascending gives "-" and the selected icon; descending gives "+" and the unselected icon.
		// For example, a first tap on the price case gives "-appPrice".
		if (!activity.getStateHolder().ascending) {
			flag = "+";
			btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, activity.getIconUnselected(), 0);
		} else {
			flag = "-";
			btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, activity.getIconSelected(), 0);
		}
		// Each case sets the sort key, clears the icons of the other two buttons and marks only
		// its own button selected. An unknown id changes neither.
		switch (activity.getStateHolder().selectedButtonId) {
		case 2131493063:
			activity.setSortOrder(flag + "appPrice");
			activity.getSecondButton().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			activity.getThirdButton().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			activity.getSecondButton().setSelected(false);
			activity.getThirdButton().setSelected(false);
			activity.getFirstButton().setSelected(true);
			break;
		case 2131493062:
			activity.setSortOrder(flag + "appVolume");
			activity.getFirstButton().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			activity.getThirdButton().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			activity.getSecondButton().setSelected(true);
			activity.getThirdButton().setSelected(false);
			activity.getFirstButton().setSelected(false);
			break;
		case 2131493064:
			activity.setSortOrder(flag + "appAddtime");
			activity.getSecondButton().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			activity.getFirstButton().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			activity.getSecondButton().setSelected(false);
			activity.getThirdButton().setSelected(true);
			activity.getFirstButton().setSelected(false);
			break;
		default:
			break;
			
		}
		// Reloads in the current mode: 0 means list mode, any other value means pic mode.
		activity.setPicMode(false);
		if (activity.getCurrentMode() == 0) {
			activity.switchToListModeFor();
		} else {
			activity.switchToPicModeFor();
		}
	}

}
