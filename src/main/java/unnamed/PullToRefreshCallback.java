/*
 * Callback receiving the PullToRefreshView once its refresh has completed.
 */
package unnamed;

import com.cyvino.taobao.demo.m1.ui.PullToRefreshView;

public interface PullToRefreshCallback {

	public void onRefreshed(PullToRefreshView view);

}
