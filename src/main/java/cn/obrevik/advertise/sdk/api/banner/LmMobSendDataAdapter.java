/*
 * Models one ad statistics record that is filled in as the request, display and click happen, then
 * handed to LmMobSendDataThread. A zero timestamp means that phase has not started. create stamps
 * the request start and callers set the rest. fastjson serializes through the getters, so each
 * getter becomes one key of the posted JSON.
 */
package cn.obrevik.advertise.sdk.api.banner;

import android.content.Context;

import java.io.Serializable;
import java.util.concurrent.Executor;

/**
 * 广告统计数据：请求、展示、点击的开始结束时间、时长和结果
 */
public class LmMobSendDataAdapter {

	public static class SendData implements Serializable {

		private static final long serialVersionUID = 1L;

		private String udid;
		private String appId;
		/**
		 * All begin and end values are System.currentTimeMillis readings; the *Times fields hold
		 * durations in milliseconds.
		 */
		private long requestBegin;
		private long requestEnd;
		private long requestTimes;
		/**
		 * Status codes are set by callers; this class gives them no meaning.
		 */
		private int requestStatus;
		private long showBegin;
		private long showEnd;
		private long showTimes;
		private long clickBegin;
		private long clickEnd;
		private long clickTimes;
		private int clickStatus;

		/** 新的一条统计，请求从现在开始 */
		public static SendData create(Context context) {
			SendData data = new SendData();
			data.udid = LmMobClientInfo.getUdid(context);
			data.appId = LmMobClientInfo.getLmMobID();
			data.requestBegin = System.currentTimeMillis();
			return data;
		}

		/** 已开始展示的记下展示结束和时长并交给线程池发送；返回同一条统计 */
		public static SendData addShowEnd(SendData data, Executor executor) {
			// showBegin 0 means the ad was never shown, so nothing is sent. Example: showBegin
			// 1000 with the clock at 4000 gives showEnd 4000 and showTimes 3000.
			if (data.showBegin > 0) {
				data.showEnd = System.currentTimeMillis();
				data.showTimes = data.showEnd - data.showBegin;
				// The record object itself is handed to the task, not a copy.
				executor.execute(new LmMobSendDataThread(data));
			}
			return data;
		}

		public String getUdid() {
			return udid;
		}

		public String getAppId() {
			return appId;
		}

		public long getRequestBegin() {
			return requestBegin;
		}

		public long getRequestEnd() {
			return requestEnd;
		}

		public void setRequestEnd(long requestEnd) {
			this.requestEnd = requestEnd;
		}

		public long getRequestTimes() {
			return requestTimes;
		}

		public void setRequestTimes(long requestTimes) {
			this.requestTimes = requestTimes;
		}

		public int getRequestStatus() {
			return requestStatus;
		}

		public void setRequestStatus(int requestStatus) {
			this.requestStatus = requestStatus;
		}

		public long getShowBegin() {
			return showBegin;
		}

		public void setShowBegin(long showBegin) {
			this.showBegin = showBegin;
		}

		public long getShowEnd() {
			return showEnd;
		}

		public long getShowTimes() {
			return showTimes;
		}

		public long getClickBegin() {
			return clickBegin;
		}

		public void setClickBegin(long clickBegin) {
			this.clickBegin = clickBegin;
		}

		public long getClickEnd() {
			return clickEnd;
		}

		public void setClickEnd(long clickEnd) {
			this.clickEnd = clickEnd;
		}

		public long getClickTimes() {
			return clickTimes;
		}

		public void setClickTimes(long clickTimes) {
			this.clickTimes = clickTimes;
		}

		public int getClickStatus() {
			return clickStatus;
		}

		public void setClickStatus(int clickStatus) {
			this.clickStatus = clickStatus;
		}
	}
}
