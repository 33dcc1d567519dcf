/*
 * The steps run in a fixed order: the panel is hidden and the loading dialog shown before reload
 * is called, so the reload runs with the dialog up.
 */
package unnamed;

import android.view.View;

import com.cyvino.taobao.demo.m1.TaoBaoActivity;

/**
 * 无网络面板的刷新: 隐藏面板, 显示加载, 重新加载.
 */
public class NoNetRetryListener implements View.OnClickListener {

	final TaoBaoActivity	activity;

	public NoNetRetryListener(TaoBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hidenonet();
		activity.showPopDialog();
		activity.reload();
	}
}
