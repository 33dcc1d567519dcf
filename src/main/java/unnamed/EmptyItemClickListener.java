/*
 * List item click listener that ignores every click: onItemClick has an empty body, so position
 * and id are discarded and the activity is untouched.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.sns.ShareListActivity;

public class EmptyItemClickListener implements AdapterView.OnItemClickListener {

    final ShareListActivity activity;

    public EmptyItemClickListener (ShareListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {}
}
