package com.cyvino.taobao.demo.m1.ui;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.DigitalClock;

import com.google.chinese.ly.util.Logger;

import java.util.Calendar;

import unnamed.ClockSettingsObserver;
import unnamed.ClockUpdateRunnable;
import unnamed.CountdownFinishListener;

/**
 * A countdown built on DigitalClock that shows the time left until endTime, ticking once per
 * second while attached.
 */
public class CustomDigitalClock extends DigitalClock  {
	private long endTime;
	private String status;
	private String statusText = "prepareStr";
	private CountdownFinishListener finishCallback;
	private Handler handler;
	private Runnable ticker;
	
	/**
	 * These flags make setEndTime and setStatus take effect only on their first call.
	 */
	private boolean endTimeSet = true;
	private boolean statusSet = true;
	private boolean statusShown;
	
	private ClockSettingsObserver settingsObserver;
	
	/**
	 * total is in seconds. For example, 90061 gives "1天1时"+suffix, 3661 gives "1时1分"+suffix and 61
	 * gives "1分1秒"+suffix. When suffixOnly is true, only the suffix is returned.
	 */
	public static String formatDuration(long total, String endSuffix,
			boolean suffixOnly) {
		long elapse = total;

		long day = 0;// 天
		long hour = 0; // 时
		long min = 0; // 分
		long sec = 0; // 秒

		StringBuffer timeStringBuffer = new StringBuffer();
		day = elapse / (24 * 3600);
		hour = elapse % (24 * 3600) / 3600;
		min = elapse % (24 * 3600) % 3600 / 60;
		sec = elapse % (24 * 3600) % 3600 % 60;
		String s = String.valueOf(day); // 天
		String s1 = String.valueOf(hour); // 时
		String s2 = String.valueOf(min); // 分
		String s3 = String.valueOf(sec); // 秒

		if (suffixOnly) {
			timeStringBuffer.append(endSuffix);
		} else {
			if (s.equals("0")) {
				if (s1.equals("0")) {
					timeStringBuffer.append(s2).append("分").append(s3)
							.append("秒").append(endSuffix);
				} else {
					timeStringBuffer.append(s1).append("时").append(s2)
							.append("分").append(endSuffix);
				}
			} else {
				timeStringBuffer.append(s).append("天").append(s1).append("时")
						.append(endSuffix);
			}
		}
		return timeStringBuffer.toString();
	}

	public CustomDigitalClock(Context context) {
		super(context);
		init(context);
	}

	public CustomDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
    Calendar mCalendar;

    
    
	private void init(Context context) {
		if (mCalendar == null) {
			mCalendar = Calendar.getInstance();
		}
        
		settingsObserver = new ClockSettingsObserver(this);
        getContext().getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, settingsObserver);
        
		this.updateTimeFormat();
	}
	
    public static void tick(CustomDigitalClock digitClock) {
    	digitClock.updateTime();
    }
    
	/**
	 * Pads a one-character string to two, so "5" becomes "05". Other lengths are returned
	 * unchanged.
	 */
	private static String padToTwoDigits(String s) {
		switch (s.length()) {
		case 1:
			s = "0" + s;
			break;
		}
		return s;
	}
	
	private String timeFormat;
    private static final String FORMAT_12_HOUR = "h:mm aa";
	private static final String FORMAT_24_HOUR = "k:mm";

	private void updateTime() {
		if (!detached ) {
			// endTime is in epoch milliseconds. Division truncates toward zero, so anything from
			// 999 ms before to 999 ms after the end gives 0; a clock first shown later than that
			// (a slow first page) is over too, so it also stops and calls back.
			long secondsLeft = (endTime - System.currentTimeMillis()) / 1000;
			
			if (secondsLeft <= 0) {// 当秒数<=0时，更新剩余时间和相关状态字符串，并停止倒计时
				setText(getFinishedText());
				// Sets detached. The tick posted below then does nothing, which ends the loop.
				// finishCallback must be set before this point is reached.
				onDetachedFromWindow();

				finishCallback.onFinish();
			} else {
				//根据状态显示倒计时
				if (status.equals("jijiangkaishi"))
					statusText = "后开始";//后开始
				else if (status.equals("jinxingzhong")){
					// Once statusShown is true it is never reset, and formatDuration prints only
					// the suffix from then on.
					statusShown=true;
					statusText = "即将结束";//即将结束
				}else if (status.equals("yiguoqi")){
					statusShown=true;
					statusText = "已结束";//已结束
				}
				
				
				setText(formatDuration(secondsLeft, statusText,statusShown));


			}
			
			this.invalidate();
	        long now = SystemClock.uptimeMillis();
	        // Aligns ticks to whole seconds of uptime. For example, now=12345 gives 13000, and
	        // now=13000 gives 14000.
	        long nextTick = now + (1000 - now % 1000);
	        handler.postAtTime(ticker, nextTick);
		}
	}
	
    public static void updateFormat(CustomDigitalClock digitClock) {
    	digitClock.updateTimeFormat();
    }
    
    private boolean is24HourFormat() {
    	return DateFormat.is24HourFormat(getContext());
    }

	private void updateTimeFormat() {
		// Get the built-in time format string.
		if (is24HourFormat()) {
			timeFormat = FORMAT_24_HOUR;
		} else {
			timeFormat = FORMAT_12_HOUR;
		}
	}
	
	/**
	 * Also sets statusShown, so every later formatDuration call shows only the suffix.
	 */
	private String getFinishedText() {
		statusShown=true;
		if (status.equals("yiguoqi"))
				statusText = "已结束";
			else statusText = "即将结束";
		return statusText;
	}

	public String getStatus() {
		return status;
	}
	
    public void setEndTime(long endTime) {
    	if (endTimeSet) {
    		this.endTime = endTime;
    		endTimeSet = false;
    	}
    }

    /**
     * @param status the status to set
     */
    public void setStatus(String status) {
    	if (statusSet) {
    		this.status = status;
    		statusSet = false;
    	}
    }

    /**
     * @param callback to be called when finished
     */
    public void setFinishCallback(CountdownFinishListener callback) {
        this.finishCallback = callback;
    }
    
	private boolean detached = false;
	
	/**
	 * Each attach creates a new handler and ticker and runs one tick at once, which starts the
	 * per-second loop.
	 */
	@Override
	protected void onAttachedToWindow() {
		detached = false;
		super.onAttachedToWindow();
        handler = new Handler();
        ticker = new ClockUpdateRunnable(this);
        ticker.run();
	}
	
	/**
	 * Posted ticks are not removed here. The loop stops only because the next tick sees detached.
	 * The settings observer registered in init is released here.
	 */
	@Override
	protected void onDetachedFromWindow() {
		Logger.e("onDetachedFromWindow", "onDetachedFromWindow");
		super.onDetachedFromWindow();
		detached = true;
		getContext().getContentResolver().unregisterContentObserver(settingsObserver);
	}
}
