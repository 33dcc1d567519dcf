/*
 * Tracks the selected banner page for NavHomeActivity9. Each selection becomes the activity's
 * currentPage, which HomeHandler reads when message 999 arrives. The indicator is moved to match.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.NavHomeActivity9;

public class GallerySelectListener9 implements AdapterView.OnItemSelectedListener {
    final NavHomeActivity9 activity;
    public GallerySelectListener9(NavHomeActivity9 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Keeps currentPage equal to the selected position, then moves the indicator to match.
        activity.currentPage = position;
        NavHomeActivity9.updateIndicator(activity, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
