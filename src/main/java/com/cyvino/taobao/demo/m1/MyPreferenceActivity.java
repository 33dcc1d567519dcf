package com.cyvino.taobao.demo.m1;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Window;

/**
 * 设置界面
 */
public class MyPreferenceActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//去掉Activity上面的标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preference);
		setContentView(R.layout.preference_heade);
	}
}
