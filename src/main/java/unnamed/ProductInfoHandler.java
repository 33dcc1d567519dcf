/*
 * Applies results for the product info screen on the main thread, switching on the message code.
 * Code 1 shows the product or its error, 2 fills the related-products list, 3 confirms a collect
 * and bumps the shown count, 4 fills the newest comments or a single placeholder row, and -1 shows
 * the no-network view. It shares the comment and related adapters with the activity, creating each
 * on first use, and ends loading before and after handling every message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cyvino.taobao.demo.m1.ProductInfoActivity;
import com.cyvino.taobao.demo.m1.vo.CollectInfo;
import com.cyvino.taobao.demo.m1.vo.CommentInfo;
import com.cyvino.taobao.demo.m1.vo.ProductInfo;

import java.util.ArrayList;
import java.util.List;

public class ProductInfoHandler extends Handler {
		final ProductInfoActivity activity;
		public ProductInfoHandler(ProductInfoActivity activity) {
			this.activity = activity;
		}

		@SuppressWarnings("unchecked")
		@Override
	    public void handleMessage(Message msg) {
	        super.handleMessage(msg); 
	        activity.endLoading();
	    	switch (msg.what) {
	    	case 1:
	    		ProductInfo info = (ProductInfo) msg.obj;
	    		if (info !=null) {
	    			if (info.isState()) {
		    			ProductInfoActivity.showProductInfo(activity, info);
	    			} else {
	    				String errorMsg = info.getMsg();
	    				// The message noproduct shows the bottom bar with no toast; any other
	    				// failure message is toasted.
	    				if (errorMsg.equals("noproduct")) {
	    					
	    					ProductInfoActivity.getBottomBar(activity).setVisibility(View.VISIBLE);
	    				} else {
	    					activity.toastshow(errorMsg);
	    				}
	    			}
	    		} else {
	    			// A null product gets a fixed toast.
	    			activity.toastshow("该商品可能已经下架了");
	    		}
	    		break;
	    	case 3:
	    		CollectInfo cinfo = (CollectInfo) msg.obj;
	    		if (cinfo != null) {
	    			if (cinfo.isStatus()) {
	    				// The count view's current text is parsed and incremented, so "5" becomes
	    				// "6", and non-numeric text throws NumberFormatException. A null
	    				// CollectInfo changes nothing.
	    				int num = Integer.valueOf(ProductInfoActivity.getCollectCountView(activity).getText().toString());
	    				ProductInfoActivity.getCollectCountView(activity).setText(String.valueOf(num+1));
	    				activity.toastshow(activity.getString(R.string.collect_success));
	    			} else {
	    				String errorMsg = cinfo.getMsg();
		    			activity.toastshow(errorMsg);
	    			}
	    		}
	    		break;

	    	case 2:
	    		List products = (List) msg.obj;
	    		// A null or empty list leaves the related section as it was.
	    		if (products !=null && products.size()>0) {
	    			ProductInfoActivity.getRelatedLayout(activity).setVisibility(View.VISIBLE);
	    			// The first non-empty list creates the adapter and binds it to the list view;
	    			// later lists go through refresh(products, false).
	    			if (ProductInfoActivity.getRelatedAdapter(activity) ==null) {
		    			ProductInfoActivity.setRelatedAdapter(activity, new RelatedProductAdapter(activity.context));
		    			ProductInfoActivity.getRelatedAdapter(activity).refresh(products);
		    			ProductInfoActivity.getRelatedList(activity).setAdapterAndMargin(ProductInfoActivity.getRelatedAdapter(activity), true);
	    			} else {
	    				ProductInfoActivity.getRelatedAdapter(activity).refresh(products, false);
	    			}
	    		}
	    		break;
	    	case 4:
	    		List<CommentInfo> mycomment = (List<CommentInfo>) msg.obj;
	    		// Non-empty comments clear emptyState so taps on rows open replies. The list view
	    		// is then emptied and rebound to the refreshed adapter.
	    		if (mycomment !=null && mycomment.size()>0) {
	    			
	    			ProductInfoActivity.getCommentContainer(activity).setVisibility(View.VISIBLE);
	    			if (ProductInfoActivity.getAdapter(activity) ==null) {
	        			ProductInfoActivity.setAdapter(activity, new CommentListAdapter(activity.context));
	        		}
	    			ProductInfoActivity.getAdapter(activity).emptyState =false;
	        			ProductInfoActivity.getNewestCommentList(activity).removeAllViews();
	        			ProductInfoActivity.getAdapter(activity).refresh(mycomment);
	        			
	        			ProductInfoActivity.getNewestCommentList(activity).setAdapter(ProductInfoActivity.getAdapter(activity));
	    		} else {
	    			// The placeholder is built only when no adapter exists yet; if one exists, an
	    			// empty result leaves the current comments shown.
	    			if (ProductInfoActivity.getAdapter(activity) ==null) {
	        			ProductInfoActivity.setAdapter(activity, new CommentListAdapter(activity.context));
	        			ProductInfoActivity.getAdapter(activity).emptyState =true;
	            			ProductInfoActivity.getNewestCommentList(activity).removeAllViews();
	            			// a single empty entry shows the "no comments" row
	            			CommentInfo info1 = new CommentInfo();
	            			List<CommentInfo> list = new ArrayList<CommentInfo>();
	            			list.add(info1);
	    	    			ProductInfoActivity.getAdapter(activity).refresh(list);
	            			ProductInfoActivity.getNewestCommentList(activity).setAdapter(ProductInfoActivity.getAdapter(activity));
	                		}
	    		}
	    		break;
	    	case -1:
	    		activity.shownonet();
	    		break;
	    	}
	    	activity.endLoading();
	    }
	}
