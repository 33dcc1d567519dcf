package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.MiaoShaActivity;

public class MiaoShaLoadingListener implements LoadingDismissListener{

	final MiaoShaActivity activity;
	
	public MiaoShaLoadingListener(MiaoShaActivity c){
		activity = c;
	}
	
	@Override
	public void onDismissed() {
		// When loading is dismissed, the overlay is hidden and the countdown marked inactive.
		MiaoShaActivity.getOverlay(activity).setVisibility(View.GONE);
		MiaoShaActivity.setCountdownActive(activity, false);
	}
	
}
