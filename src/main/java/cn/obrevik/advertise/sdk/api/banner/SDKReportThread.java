/*
 * Runnable that sends one ReportData through the BannerAdAPI from getInstance and logs whether
 * reportOperation returned success.
 */
package cn.obrevik.advertise.sdk.api.banner;

import android.content.Context;
import android.util.Log;

import cn.obrevik.advertise.sdk.model.ReportData;

import com.talrilix.http.HttpException;

import org.json.JSONException;

public class SDKReportThread implements Runnable {
	private BannerAdAPI api;
	private ReportData report;
	
	private static final String TAG = "SDKReportThread";

	/**
	 * Leaves api and report null, so both setters must be called before run. Otherwise sendReport
	 * throws NullPointerException, which run does not catch.
	 */
	public SDKReportThread() {
		
	}
	
	/**
	 * Sets the API's ad place id from the report here, so it is in place before run sends the
	 * report.
	 */
	public SDKReportThread(Context context,ReportData report) {
		this.report = report;
		api = BannerAdAPI.getInstance(context);
		api.setAdplaceid(report.getAdplaceid());		
	}

	@Override
	public void run() {
		// Only HTTP and JSON failures are caught and logged.
		try {
			sendReport();
		} catch (HttpException e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
		}
	}
	
	public void sendReport() throws HttpException, JSONException {
		Log.i(TAG, "Sending Report: " + report);
		boolean result = api.reportOperation(report);
		Log.i(TAG, "Sent report " + (result ? "Success" : "Fail"));
	}

	public BannerAdAPI getApi() {
		return api;
	}

	public void setApi(BannerAdAPI api) {
		this.api = api;
	}

	public ReportData getReport() {
		return report;
	}

	public void setReport(ReportData report) {
		this.report = report;
	}
}
