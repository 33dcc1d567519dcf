/*
 * A preferences screen built from R.xml.preference with its own layout, which pushes the saved
 * values back into SettingsPrefs whenever it pauses.
 */
package com.cyvino.taobao.demo.m1;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Window;

import unnamed.SettingsPrefs;

/**
 * 设置界面
 */
public class MyPreferenceActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//去掉Activity上面的标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// 存到 SettingsPrefs 读的文件 "settings"
		getPreferenceManager().setSharedPreferencesName("settings");
		addPreferencesFromResource(R.xml.preference);
		// setContentView runs after the preferences are added. The layout must hold a ListView
		// with the id android:id/list for PreferenceActivity to show them.
		setContentView(R.layout.preference_heade);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 新设置立即生效 (noImg, noMessage)
		SettingsPrefs.loadSettings(this);
	}
}
