/*
 * init has an empty body, so calling it any number of times, from anywhere, has no effect.
 */
package com.cyvino.taobao.demo.m1.thirdparty;

import android.content.Context;

/**
 * 第三方模块配置 (weibo/QQ/renren/taobao login and share). No third-party SDK is part of this
 * app, so there is nothing to set up; the keys stay in AppConfig.
 */
public class ThirdpartyConfig {

	public static void init(Context context) {
	}
}
