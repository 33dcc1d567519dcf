/*
 * Click handler that only hides the activity's no-network panel; it starts no reload and ignores
 * the clicked view.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.TaoBaoActivity;

/**
 * 无网络面板的关闭.
 */
public class NoNetCloseListener implements View.OnClickListener {

	final TaoBaoActivity	activity;

	public NoNetCloseListener(TaoBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hidenonet();
	}
}
