/*
 * Downloads one image off the UI thread. It returns true only if both the download and the rename
 * to the target path succeed.
 */
package cn.obrevik.advertise.sdk.api.banner;

import android.os.AsyncTask;

import com.talrilix.http.HttpUtils;

import java.io.File;

/**
 * 把图片下载到缓存文件：参数为 {文件名, 图片地址}
 */
public class GetImgTask extends AsyncTask<String, Void, Boolean> {

	@Override
	protected Boolean doInBackground(String... params) {
		// 先写临时文件，下载完成才改名为缓存文件，读取方不会拿到写了一半的文件
		File temp = new File(params[0] + ".tmp");
		return HttpUtils.downloadFile(params[1], temp, new HttpUtils.SimpleDownloadFileListener())
				&& temp.renameTo(new File(params[0]));
	}
}
