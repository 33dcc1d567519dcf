/*
 * Click handler that moves the activity's WebView back one page in its history.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.MiaoShaActivity;

public class MiaoShaBackButtonListener implements View.OnClickListener{

	final MiaoShaActivity activity;
	
	public MiaoShaBackButtonListener(MiaoShaActivity c){
		activity = c;
	}
	
	@Override
	public void onClick(View view) {
		MiaoShaActivity.getWebView(activity).goBack();
	}
}
