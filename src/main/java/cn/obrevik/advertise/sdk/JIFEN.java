/*
 * Sends point-balance requests built by SDKAPI and runs each one with SyncLoad, so the calling
 * thread waits for the reply; a null result or a false status counts as failure.
 */
package cn.obrevik.advertise.sdk;

import android.content.Context;

import cn.obrevik.advertise.sdk.api.HttpResult;
import cn.obrevik.advertise.sdk.api.SDKAPI;
import cn.obrevik.advertise.sdk.util.DateTimeUtil;

public class JIFEN {
	private static int jifen = 0;
	/**
	 * 加积分
	 * @param jifen 一次增加的积分
	 * @param remark 积分变化原因
	 * @return 是否成功
	 */
	public static boolean addJifen(Context context, int jifen, String remark){
		// "add" selects a credit, and the current date and time travel with the change.
		HttpResult hr=SDKAPI.ChangeJifen(context, "add", jifen, remark, DateTimeUtil.getCurrentDateAndTime()).SyncLoad();
		if(null!=hr&& hr.isStatus())
			return true;
		else
			return false;
	}
	
	/**
	 * 扣积分
	 * @param jifen 一次扣减的积分
	 * @param remark 积分变化原因
	 * @return 是否成功
	 */
	public static boolean delJifen(Context context, int jifen, String remark){
		// Same request as addJifen, but "dec" makes it a deduction.
		HttpResult hr=SDKAPI.ChangeJifen(context, "dec", jifen, remark, DateTimeUtil.getCurrentDateAndTime()).SyncLoad();
		if(null!=hr&&hr.isStatus())
			return true;
		else
			return false;
	}
	
	/**
	 * 查询当前总积分
	 * @return 总积分
	 */
	public static int queryJifen(Context context){
		HttpResult hr=SDKAPI.getCurrentJifen(context).SyncLoad();
		if(null!=hr&& hr.isStatus()){
			// parseInt throws NumberFormatException unless the data is a decimal integer string;
			// any failure returns 0, the same as a zero balance.
			return Integer.parseInt(hr.getData().toString());		
		}
		else
			return 0;
	}
}
