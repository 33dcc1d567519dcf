/*
 * A click listener that sends every click to SeckillingActivity's static showEndedTab, using the
 * activity given at construction.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.SeckillingActivity;

/**
 * Any click calls showEndedTab; the clicked view itself is not read.
 */
public class SeckillingRetryClickListener implements View.OnClickListener{

	/**
	 * Passed to the static call; the listener keeps this activity reachable for as long as the
	 * view holds the listener.
	 */
	final SeckillingActivity activity;

	public SeckillingRetryClickListener(SeckillingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SeckillingActivity.showEndedTab(activity);
	}
}
