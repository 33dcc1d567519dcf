package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.SeckillingActivity;

/**
 * Any click calls showEndedTab; the clicked view itself is not read.
 */
public class SeckillingClickListener implements View.OnClickListener{

	final SeckillingActivity activity;

	public SeckillingClickListener(SeckillingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SeckillingActivity.showEndedTab(activity);
	}
}
