/*
 * Forwards clicks on the header's tags group to the controller's IdClickHandler with the clicked
 * view's id; the handler is read at click time, and nothing happens while it is null.
 */
package unnamed;

import android.view.View;

class HeaderFirstClickListener implements android.view.View.OnClickListener {

	final HeaderTouchController headerTouchController;

	HeaderFirstClickListener(HeaderTouchController headerTouchController) {
		this.headerTouchController = headerTouchController;
	}

	@Override
	public void onClick(View v) {
		if (headerTouchController.listener != null) {
			headerTouchController.listener.onIdClick(v.getId());
		}
	}

}
