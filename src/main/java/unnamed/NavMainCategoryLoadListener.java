package unnamed;

import com.cyvino.taobao.demo.m1.NavMainCategoryActivity;
import com.ixrivan.ui.asyncdata.AsyncData;
import com.ixrivan.ui.asyncdata.AsyncListener;

/**
 * Reacts to the category load's state changes. Only 2 and 3 are handled, and any other state is
 * ignored.
 */
public class NavMainCategoryLoadListener implements AsyncListener {

	final NavMainCategoryActivity activity;

	public NavMainCategoryLoadListener(NavMainCategoryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStateChange(AsyncData data, int new_state, Object obj) {
	    switch (new_state)
        {
            // The result is handed over before isLoaded is checked. isLoaded then decides between
            // stopping the top indicator and ending the context's loading.
            case 2: // data loaded
            	NavMainCategoryActivity.handleResult(activity,obj);
                if(NavMainCategoryActivity.isLoaded(activity)) activity.stopTopLoading();
                else activity.context.endLoading();
                break;

            // On failure no result is handled. The context's loading is ended here; with nothing
            // shown yet the retry panel (reload) appears.
            case 3: // loading failed
            	activity.context.endLoading();
            	if(NavMainCategoryActivity.isLoaded(activity)) activity.stopTopLoading();
                else activity.shownonet();
            	break;
        }
	}
}
