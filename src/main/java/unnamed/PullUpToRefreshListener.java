package unnamed;

import com.cyvino.taobao.demo.m1.ui.PullUpToRefreshView;

/**
 * Receives the PullUpToRefreshView asking for more items.
 */
public interface PullUpToRefreshListener {
	
	public void onLoadMore(PullUpToRefreshView view);
	
}
