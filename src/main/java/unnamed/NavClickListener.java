/*
 * Maps each bottom-tab view id to its target screen. The clicked view becomes the shared selection
 * only when a target exists, and the close broadcast is sent before the new screen starts.
 * userCenterIntent is static, so any entry point builds the same user-center intent from the
 * stored login id.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvino.taobao.demo.m1.NavMainCategoryActivity;
import com.cyvino.taobao.demo.m1.NavUserCenterActivity;
import com.cyvino.taobao.demo.m1.SearchActivity;
import com.cyvino.taobao.demo.m1.TaoBaoActivity;
import com.cyvino.taobao.demo.m1.more.MoreActivity;

/**
 * 底部标签: 首页, 搜索, 分类, 用户中心, 更多. A click on this screen's own tab does nothing;
 * another tab becomes the selected one, the non-root screens close (exitnavreceiver) and its
 * screen opens.
 */
public class NavClickListener implements View.OnClickListener {

	final TaoBaoActivity	activity;

	public NavClickListener(TaoBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == activity.tabId) {
			return;
		}
		Intent intent;
		switch (v.getId()) {
			case R.id.ll_home:
				intent = new Intent(activity, activity.getStartHomeActivity());
				break;
			case R.id.ll_search:
				intent = new Intent(activity, SearchActivity.class);
				break;
			case R.id.ll_category:
				intent = new Intent(activity, NavMainCategoryActivity.class);
				break;
			case R.id.ll_usercenter:
				intent = userCenterIntent(activity);
				break;
			case R.id.ll_more:
				intent = new Intent(activity, MoreActivity.class);
				break;
			// Unknown ids return before the selection or the broadcast change anything.
			default:
				return;
		}
		// ll_selected is a static field, so this one selection is seen by every tab screen.
		TaoBaoActivity.ll_selected = (LinearLayout) v;
		// The action is the activity's packagename followed by "exitnavreceiver". It is sent
		// before the new screen starts.
		activity.sendBroadcast(new Intent(activity.packagename + "exitnavreceiver"));
		activity.startOtherActivity(intent);
	}

	/**
	 * 用户中心 (tab and menu): the backend's user page for this login, in "webviewurl".
	 */
	public static Intent userCenterIntent(Context context) {
		// With no stored login id the default is an empty string, giving "?loginid=" with no
		// value.
		String loginid = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString(IntentExtras.KEY_LOGIN_ID, "");
		Intent intent = new Intent(context, NavUserCenterActivity.class);
		// Uri.encode escapes reserved characters, so the id stays a single query value.
		intent.putExtra("webviewurl", ApiHostConfig.getUserCenterUrl() + "?loginid=" + Uri.encode(loginid));
		return intent;
	}
}
