/*
 * Click listener that opens SearchActivity through the stored activity's startOtherActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cyvino.taobao.demo.m1.NavHomeProductListActivity;
import com.cyvino.taobao.demo.m1.SearchActivity;

/**
 * 搜索事件响应: the action bar's right button opens the search screen.
 */
public class ActionBarRightClickListener implements View.OnClickListener {

	final NavHomeProductListActivity activity;

	public ActionBarRightClickListener(NavHomeProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The Intent's source is the activity's context field, not the clicked view's context.
		Intent intent = new Intent(activity.context, SearchActivity.class);
		activity.startOtherActivity(intent);
	}
}
