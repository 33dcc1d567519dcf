/*
 * Click handler that reloads the activity's current web page, then shows the activity's pop-up
 * dialog.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.MiaoShaActivity;

public class MiaoShaReloadListener implements View.OnClickListener{

	final MiaoShaActivity activity;
	
	public MiaoShaReloadListener(MiaoShaActivity c){
		activity = c;
	}
	
	@Override
	public void onClick(View view) {
		MiaoShaActivity.getWebView(activity).reload();
		activity.showPopDialog();
	}
	
}
