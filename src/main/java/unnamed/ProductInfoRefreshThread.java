package unnamed;

import com.cyvino.taobao.demo.m1.ProductInfoActivity;

public class ProductInfoRefreshThread extends Thread {

	final ProductInfoActivity activity;
	
	public ProductInfoRefreshThread(ProductInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		super.run();
		// Calls fetchComments on this background thread, not on the UI thread.
		ProductInfoActivity.fetchComments(activity);
	}

}
