package com.cyvino.taobao.demo.m1.vo;

import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.LefttimeTimerTask;
import unnamed.SeckillAdapter;

/**
 * 秒杀商品信息
 */
public class SeckillProductInfo implements Serializable{
	
	/**
	 * 秒杀商品ID
	 */
	private String appId;
	/**
	 * 秒杀商品名称
	 */
	private String appProductname;
	/**
	 * 商品图片
	 */
	private String appProductpicurl;
	/**
	 * 秒杀价格
	 */
	private double appPrice;
	/**
	 * 商品原价
	 */
	private double appOriginalprice;
	/**
	 * 秒杀商品ID
	 */
	private long appProductid;
	/**
	 * 点击次数
	 */
	private int appClicktimes;
	/**
	 * 生效时间
	 */
	private String appAddtime;
	/**
	 * 结束时间
	 */
	private String appEndtime;
	/**
	 * 描述
	 */
	private String showtext;
	/**
	 * 秒杀活动状态
	 */
	private String appState;
	/**
	 * 结束时间差值/距开始时间
	 */
	private long lefttime;

	/**
	 * Each setLefttime call cancels the Timer held here and replaces it with a new one. Neither
	 * the timer nor its task is serialized.
	 */
	private transient Timer timer;
	
	/* 秒杀商品时间定时者 */
	private transient TimerTask timerTask;
	
	
	/**
	 * 获取lefttime
	 * @param seckillProductInfo 秒杀信息
	 * @return 剩余时间
	 */
	public static long lefttimeOf(SeckillProductInfo seckillProductInfo) {
		// Reads the field directly and returns the same value as getLefttime.
		return seckillProductInfo.lefttime;
		
	}
	/**
	 * Subtracts in place and returns the new value, with no floor at zero: lefttime 3 with step 1
	 * returns 2, then 1, 0, -1.
	 */
	public static long reduceLefttime(SeckillProductInfo seckillProductInfo,long step) {
		return seckillProductInfo.lefttime -= step;
		
	}
	
	public static Timer timerOf(SeckillProductInfo seckillProductInfo) {
		return seckillProductInfo.timer;
	}
	
	public void cancelTimer(){
		// The timer is null until setLefttime or setTimer runs. Calling cancel again on an already
		// cancelled Timer has no effect.
		if(this.timer != null){
			this.timer.cancel();
		}
	}

	/**
	 * @return the appAddtime
	 */
	public String getAppAddtime() {
		return appAddtime;
	}

	/**
	 * @return the appClicktimes
	 */
	public int getAppClicktimes() {
		return appClicktimes;
	}

	/**
	 * @return the appEndtime
	 */
	public String getAppEndtime() {
		return appEndtime;
	}

	/**
	 * @return the appId
	 */
	public String getAppId() {
		return appId;
	}

	/**
	 * @return the appOriginalprice
	 */
	public double getAppOriginalprice() {
		return appOriginalprice;
	}

	/**
	 * @return the appPrice
	 */
	public double getAppPrice() {
		return appPrice;
	}

	/**
	 * @return the appProductid
	 */
	public long getAppProductid() {
		return appProductid;
	}

	/**
	 * @return the appProductname
	 */
	public String getAppProductname() {
		return appProductname;
	}

	/**
	 * @return the appProductpicurl
	 */
	public String getAppProductpicurl() {
		return appProductpicurl;
	}

	/**
	 * @return the appState
	 */
	public String getAppState() {
		return appState;
	}

	/**
	 * @return the lefttime
	 */
	public long getLefttime() {
		return lefttime;
	}

	/**
	 * @return the showtext
	 */
	public String getShowtext() {
		// Recomputes the text from appState and lefttime on every call, overwriting whatever
		// setShowtext stored.
		this.showtext = SeckillAdapter.statusFor(appState, lefttime);
		return showtext;
	}

	
	/**
	 * @return the timer
	 */
	public Timer getTimer() {
		return timer;
	}

	/**
	 * @param appAddtime the appAddtime to set
	 */
	public void setAppAddtime(String appAddtime) {
		this.appAddtime = appAddtime;
	}

	/**
	 * @param appClicktimes the appClicktimes to set
	 */
	public void setAppClicktimes(int appClicktimes) {
		this.appClicktimes = appClicktimes;
	}

	/**
	 * @param appEndtime the appEndtime to set
	 */
	public void setAppEndtime(String appEndtime) {
		this.appEndtime = appEndtime;
	}

	/**
	 * @param appId the appId to set
	 */
	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * @param appOriginalprice the appOriginalprice to set
	 */
	public void setAppOriginalprice(double appOriginalprice) {
		this.appOriginalprice = appOriginalprice;
	}

	/**
	 * @param appPrice the appPrice to set
	 */
	public void setAppPrice(double appPrice) {
		this.appPrice = appPrice;
	}

	/**
	 * @param appProductid the appProductid to set
	 */
	public void setAppProductid(long appProductid) {
		this.appProductid = appProductid;
	}

	/**
	 * @param appProductname the appProductname to set
	 */
	public void setAppProductname(String appProductname) {
		this.appProductname = appProductname;
	}

	/**
	 * @param appProductpicurl the appProductpicurl to set
	 */
	public void setAppProductpicurl(String appProductpicurl) {
		this.appProductpicurl = appProductpicurl;
	}

	/**
	 * @param appState the appState to set
	 */
	public void setAppState(String appState) {
		this.appState = appState;
	}

	/**
	 * @param lefttime the lefttime to set
	 */
	public void setLefttime(long lefttime) {
		this.lefttime = lefttime;
		// new Timer() starts a non-daemon background thread that runs until cancelled, so the
		// previous one is cancelled first.
		cancelTimer();
		this.timer = new Timer();
		this.timerTask = new LefttimeTimerTask(this);
		// The first run comes one second after scheduling, then once per second, with a fixed
		// delay between runs.
		this.timer.schedule(this.timerTask, 1000L,1000L);
	}

	/**
	 * @param showtext the showtext to set
	 */
	public void setShowtext(String showtext) {
		this.showtext = showtext;
	}

	/**
	 * @param timer the timer to set
	 */
	public void setTimer(Timer timer) {
		// Replaces the reference only; the previous timer is not cancelled, and nothing is
		// scheduled on the new one.
		this.timer = timer;
	}

}
