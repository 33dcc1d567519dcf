package unnamed;

import com.cyvino.taobao.demo.m1.NavCategoryActivity;
import com.ixrivan.ui.asyncdata.AsyncData;
import com.ixrivan.ui.asyncdata.AsyncListener;

public class NavCategoryLoadListener implements AsyncListener {

	final NavCategoryActivity activity;
	
	public NavCategoryLoadListener(NavCategoryActivity c){
		activity = c;
	}
	
	public void onStateChange(AsyncData asyncData, int state, Object data) {
		// State 2 hands data to the activity before ending loading; state 3 shows the retry panel
		// (its refresh calls reload); other states are ignored.
		switch (state) {
		case 2:
			NavCategoryActivity.onCategoryResponse(activity, data);
			activity.context.endLoading();
			break;
		case 3:
			activity.shownonet();
			break;
		default:
			break;
		}
	}
	
}
