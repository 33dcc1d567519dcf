/*
 * Activity with three entries that all route through its own onClick, and the UpdateListener that
 * receives the update check's answer. Pressing update first shows the loading dialog and then
 * starts UpdateChecker with this activity as listener. onVersionInfo later closes the dialog on
 * the UI thread and shows either the upgrade dialog or a no-update toast.
 */
package com.cyvino.taobao.demo.m1.more;

import android.view.View;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.MyPreferenceActivity;
import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.TaoBaoActivity;
import com.cyvino.taobao.demo.m1.vo.VersionInfo;

import unnamed.ImageLoaderHelper;
import unnamed.UpdateChecker;
import unnamed.UpdateListener;

/**
 * 更多 (tab and menu): 设置 (MyPreferenceActivity), 检查更新 (the update dialog when the backend has
 * a newer version), 清除图片缓存.
 */
public class MoreActivity extends TaoBaoActivity implements View.OnClickListener, UpdateListener {

	@Override
	public View instanceTop() {
		// Reuses the base class's header and only sets its title.
		View topView = super.instanceTop();
		TextView title = (TextView) topView.findViewById(R.id.txt_page_title);
		title.setText(R.string.menu_more);
		return topView;
	}

	@Override
	public View instanceCenter() {
		View view = getInflater().inflate(R.layout.more_activity, null);
		view.findViewById(R.id.more_settings).setOnClickListener(this);
		view.findViewById(R.id.more_update).setOnClickListener(this);
		view.findViewById(R.id.more_clear_cache).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.more_settings:
				startOtherActivity(MyPreferenceActivity.class);
				break;
			case R.id.more_update:
				// The dialog opened here is closed only by endLoading in onVersionInfo, so the
				// checker has to report back on both outcomes, null included, or the dialog stays
				// open.
				showPopDialog();
				new UpdateChecker(context, true, this).checkUpdate();
				break;
			case R.id.more_clear_cache:
				ImageLoaderHelper.clearDiscCache(context);
				toastshow(getString(R.string.more_cache_cleared));
				break;
		}
	}

	// 检查结果 (on the checker's thread): newer version → the update dialog, else a toast
	@Override
	public void onVersionInfo(final VersionInfo versionInfo) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				endLoading();
				if (versionInfo != null) {
					showUpgradeDialog(context, versionInfo.getAppFilepath(), true);
				} else {
					toastshow(getString(R.string.more_no_update));
				}
			}
		});
	}
}
