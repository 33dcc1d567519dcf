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
		return HttpUtils.downloadFile(params[1], new File(params[0]), new HttpUtils.SimpleDownloadFileListener());
	}
}
