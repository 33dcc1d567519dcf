/*
 * Receives the PullToChangeView on which a pull-to-change is triggered.
 */
package unnamed;

import com.cyvino.taobao.demo.m1.ui.PullToChangeView;

public interface PullToChangeListener {

	public void onPullToChange(PullToChangeView view);

}
