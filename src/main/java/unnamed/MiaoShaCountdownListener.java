/*
 * Passes the countdown's finish event back to the MiaoShaActivity it was built with. It keeps no
 * state of its own and acts only through that activity's static accessors.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.MiaoShaActivity;

public class MiaoShaCountdownListener implements CountdownFinishListener{

	final MiaoShaActivity activity;
	
	public MiaoShaCountdownListener(MiaoShaActivity c){
		activity = c;
	}
	
	@Override
	public void onFinish() {
		// When the countdown ends, the overlay is hidden and the countdown marked inactive.
		MiaoShaActivity.getOverlay(activity).setVisibility(View.GONE);
		MiaoShaActivity.setCountdownActive(activity, false);
	}
	
}
