/*
 * Asks the server how much time a seckill has left, then opens the matching screen. doInBackground
 * takes the seckill id from params[0] and calls getSeckillLefttime. On a good response, a
 * "yiguoqi" state opens product info for the matching list item; any other state starts
 * MiaoShaActivity with the wap URL and the time left as the countdown. A bad status shows the
 * server's message, and a null result shows the fixed network-error text.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.cyvino.taobao.demo.m1.MiaoShaActivity;
import com.cyvino.taobao.demo.m1.SeckillingActivity;
import com.cyvino.taobao.demo.m1.api.ApiResponse;
import com.cyvino.taobao.demo.m1.api.TaobaoappApi;
import com.cyvino.taobao.demo.m1.vo.SeckillLefttimeInfo;
import com.cyvino.taobao.demo.m1.vo.SeckillProductInfo;
import com.nordalia.http.SimpleHttpException;

import java.io.IOException;

/**
 * 查询秒杀剩余时间
 *
 */
public class SeckillLefttimeTask extends AsyncTask<String, Integer, ApiResponse<SeckillLefttimeInfo>>{

	final SeckillingActivity activity;
	/**
	 * Holds the seckill id given as params[0]; onPostExecute finds its item to open the product.
	 */
	private String seckillId;
	
	public SeckillLefttimeTask(SeckillingActivity activity) {
		this.activity = activity;
	}

	public SeckillLefttimeTask(SeckillingActivity activity, SeckillingItemClickListener listener) {
		this(activity);
	}
	
	@Override
	protected ApiResponse<SeckillLefttimeInfo> doInBackground(String... params) {
		try {
			seckillId = params[0];
			return TaobaoappApi.getInstance().getSeckillLefttime(activity.context, seckillId);
		} catch (SimpleHttpException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		// null from a caught exception reaches onPostExecute as the network-error case.
		return null;
	}
	
	@Override
	protected void onPostExecute(ApiResponse<SeckillLefttimeInfo> result) {
		super.onPostExecute(result);
		activity.endLoading();
		if (result != null) {			
			if (result.isStatus()) {
				SeckillLefttimeInfo lefttimeInfo = result.getObject();
				if(lefttimeInfo.getAppState().equals("yiguoqi")){
					// the expired seckill: open the product of that item
					SeckillAdapter adapter = SeckillingActivity.getAdapter(activity);
					// The whole adapter is scanned. Each item whose app id equals seckillId opens
					// product info with its product id turned into a string.
					for (int i = 0; i < adapter.getCount(); i++) {
						SeckillProductInfo item = (SeckillProductInfo) adapter.getItem(i);
						if (item.getAppId().equals(seckillId))
							SeckillingActivity.openProductInfo(activity, item.getAppProductid() + "");
					}
				}else{
					Long lefttime = lefttimeInfo.getLefttime();
					Intent intent = new Intent(activity.context, MiaoShaActivity.class);
					intent.putExtra("webviewurl", lefttimeInfo.getWapurl());
					intent.putExtra(IntentExtras.COUNTDOWN_TIME, lefttime);
					activity.startOtherActivity(intent);
				}		
			}else{
				activity.toastshow(result.getMsg());
			}
		}else{
			activity.toastshow("网络错误");
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The pop dialog shown here is paired with the endLoading call at the start of
		// onPostExecute.
		activity.showPopDialog();
	}

}
