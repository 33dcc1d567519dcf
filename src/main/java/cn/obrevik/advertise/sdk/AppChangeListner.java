/*
 * Reacts to package-installed broadcasts by handing the new package name to DownloadService, which
 * uploads an install record.
 */
package cn.obrevik.advertise.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class AppChangeListner extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String packageName = intent.getDataString();

		// 安装完成广播返回的值为“package:packagename”
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) 
				&& !TextUtils.isEmpty(packageName)) {
			// "package:" is 8 characters long, so "package:com.example.app" becomes
			// "com.example.app".
			packageName = packageName.substring(8);// 去掉“package:”
			System.out.println("packageName: " + packageName);
			
			DownloadService.start(context, DownloadService.ACTION_UPLOAD_INSTALLED, packageName);
		}
	}
}
