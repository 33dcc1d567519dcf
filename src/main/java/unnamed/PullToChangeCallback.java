/*
 * Callback receiving the PullToChangeView whose pull-to-change action has ended.
 */
package unnamed;

import com.cyvino.taobao.demo.m1.ui.PullToChangeView;

public interface PullToChangeCallback {

	public void onPullToChangeEnd(PullToChangeView view);

}
