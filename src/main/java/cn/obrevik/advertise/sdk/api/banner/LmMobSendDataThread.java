/*
 * Posts one statistics record as fastjson text to STAT_URL; SendData.addShowEnd runs it on the
 * executor it is given.
 */
package cn.obrevik.advertise.sdk.api.banner;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.talrilix.http.HttpException;
import com.talrilix.http.MyHttpClient;

/**
 * 把一条统计以JSON发送到统计地址
 */
public class LmMobSendDataThread implements Runnable {

	private final LmMobSendDataAdapter.SendData sendData;

	public LmMobSendDataThread(LmMobSendDataAdapter.SendData sendData) {
		this.sendData = sendData;
	}

	@Override
	public void run() {
		// An HttpException is only logged; the record is neither retried nor kept.
		try {
			MyHttpClient.getInstance().postEntity(Config.STAT_URL, JSON.toJSONString(sendData));
		} catch (HttpException e) {
			Log.e("LmMobSendDataThread", "send data fail: " + e);
		}
	}
}
