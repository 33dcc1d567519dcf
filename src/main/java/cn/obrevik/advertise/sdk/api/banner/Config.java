/*
 * Derives the banner, report and statistics endpoints from the shared root and owns the executor
 * that sends statistics.
 */
package cn.obrevik.advertise.sdk.api.banner;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Banner广告的服务器地址（根同 {@link cn.obrevik.advertise.sdk.api.Config}）和统计发送线程池
 */
public class Config {

	/** 接口地址，后接 "method=方法名" */
	public static final String API_URL = cn.obrevik.advertise.sdk.api.Config.ROOT + "banner/api?";

	/** 下载完成上报，后接 "lmKey=..." */
	public static final String REPORT_URL = cn.obrevik.advertise.sdk.api.Config.ROOT + "report/a/1/2/?";

	/** 展示、点击统计 */
	public static final String STAT_URL = cn.obrevik.advertise.sdk.api.Config.ROOT + "stat";

	/**
	 * Two threads, so at most two statistics posts run at once and any further ones wait in the
	 * queue.
	 */
	public static final Executor sendDataPool = Executors.newFixedThreadPool(2);
}
