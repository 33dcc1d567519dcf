/*
 * Reports any click to the view's listener as onIdClick with the id of the view returned by
 * PullToChangeView.getSecondView, whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.ui.PullToChangeView;

public class PullToChangeViewSecondClickListener implements android.view.View.OnClickListener {
	
final PullToChangeView view;
	
	
	public PullToChangeViewSecondClickListener(PullToChangeView view) {
		super();
		this.view = view;
	}

	
	@Override
	public void onClick(View v) {
		view.listener.onIdClick(PullToChangeView.getSecondView(view).getId());
	}
}
