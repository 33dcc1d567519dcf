/*
 * Receives the PullToRefreshView on which a refresh is requested.
 */
package unnamed;

import com.cyvino.taobao.demo.m1.ui.PullToRefreshView;

public interface PullToRefreshListener {

	public void onRefresh(PullToRefreshView view);

}
