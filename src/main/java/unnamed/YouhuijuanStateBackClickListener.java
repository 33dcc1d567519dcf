/*
 * Click listener that closes YouhuijuanStateActivity by calling finish on it.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.YouhuijuanStateActivity;

public class YouhuijuanStateBackClickListener implements View.OnClickListener {
	final YouhuijuanStateActivity activity;

	public YouhuijuanStateBackClickListener(YouhuijuanStateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
