/*
 * Runs once when the app process starts, before any activity. It initializes the app config, then
 * the modules, then the services, and finally the third-party modules.
 */
package com.cyvino.taobao.demo.m1;

import android.app.Application;

import com.cyvino.taobao.demo.m1.thirdparty.ThirdpartyConfig;
import com.google.chinese.ly.util.Logger;

import unnamed.AppConfig;
import unnamed.ServiceInitializer;
import unnamed.ModuleInitializer;

public class TaobaoApplication extends Application {

	private static final String	LOG_TAG	= "TaobaoAppApplication";

	@Override
	public void onCreate() {
		super.onCreate();

		Logger.i(LOG_TAG, "application starting...");

		AppConfig.init(this);

		ModuleInitializer.init(this);

		ServiceInitializer.init(this);

		/**
		 * 第三方模块配置
		 */
		ThirdpartyConfig.init(this);
	}
}
