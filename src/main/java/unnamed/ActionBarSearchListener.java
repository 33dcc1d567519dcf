/*
 * Handles a search request from the action bar. A non-empty key starts NavSearchActivity with that
 * key, but only when the bar's context is a TaoBaoActivity. An empty or null key shows a short
 * toast prompt instead.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.cyvino.taobao.demo.m1.NavSearchActivity;
import com.cyvino.taobao.demo.m1.TaoBaoActivity;
import com.cyvino.taobao.demo.m1.ui.ActionBar;
import com.google.chinese.ly.util.Logger;

public class ActionBarSearchListener implements  SearchListener {

    final ActionBar bar;

    public ActionBarSearchListener(ActionBar actionBar) {
        bar = actionBar;
    }

    @Override
    public void onSearch(EditText v, String key) {
        Logger.i("ActionBar", "onSearchButtonClick: " + key + ", context: " + ActionBar.getContext(bar));
        if (!TextUtils.isEmpty(key)) {
            Context context = ActionBar.getContext(bar);
            // Any other context, or none, drops the search silently; the instanceof test already
            // fails on null.
            if (context != null && context instanceof TaoBaoActivity) {
                ActionBar.launchIntent(bar, NavSearchActivity.createIntent(ActionBar.getContext(bar), key));
            }
        } else {
            Toast.makeText(ActionBar.getContext(bar).getApplicationContext(), "请输入搜索关键词", Toast.LENGTH_SHORT).show();
        }
    }
}
