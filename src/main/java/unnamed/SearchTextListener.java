/*
 * Handles a search from SearchActivity. Non-empty text opens NavSearchActivity with the keyword.
 * Null or empty text instead plays the error_x animation on the search bar and starts nothing.
 */
package unnamed;

import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.cyvino.taobao.demo.m1.NavSearchActivity;
import com.cyvino.taobao.demo.m1.SearchActivity;

/**
 * 搜索点击事件
 *
 */
public class SearchTextListener implements SearchListener {
	
	final SearchActivity activity;

	public SearchTextListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSearch(EditText et, String keyword) {
		if (!TextUtils.isEmpty(keyword)) {
			activity.startOtherActivity(NavSearchActivity.createIntent(activity.getContext(), keyword));
		} else {// 没有输入内容时
			Animation animation = AnimationUtils.loadAnimation(activity.context, R.anim.error_x);
			// The search bar is looked up by the ll_search_parent id from the action bar's root
			// view.
			SearchActivity.getActionBar(activity).getRootView().findViewById(R.id.ll_search_parent).startAnimation(animation);
		}
	}
}
