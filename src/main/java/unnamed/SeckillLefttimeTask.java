package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.cyvino.taobao.demo.m1.MiaoShaActivity;
import com.cyvino.taobao.demo.m1.SeckillingActivity;
import com.cyvino.taobao.demo.m1.api.ApiResponse;
import com.cyvino.taobao.demo.m1.api.TaobaoappApi;
import com.cyvino.taobao.demo.m1.vo.SeckillLefttimeInfo;
import com.nordalia.http.SimpleHttpException;

import java.io.IOException;

/**
 * 查询秒杀剩余时间
 *
 */
public class SeckillLefttimeTask extends AsyncTask<String, Integer, ApiResponse<SeckillLefttimeInfo>>{

	final SeckillingActivity activity;
	/**
	 * Holds the id given as params[0], which onPostExecute reuses to open product info.
	 */
	private String state;
	
	public SeckillLefttimeTask(SeckillingActivity activity) {
		this.activity = activity;
	}

	public SeckillLefttimeTask(SeckillingActivity activity, SeckillingItemClickListener listener) {
		this(activity);
	}
	
	@Override
	protected ApiResponse<SeckillLefttimeInfo> doInBackground(String... params) {
		try {
			state = params[0];
			TaobaoappApi api = TaobaoappApi.getInstance();
			return api.getSeckillLefttime(activity.context, state);
		} catch (SimpleHttpException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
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
					SeckillingActivity.openProductInfo(activity, state);
				}else{
					Long lefttime = lefttimeInfo.getLefttime();
					Intent intent = new Intent(activity.context, MiaoShaActivity.class);
					intent.putExtra("webviewurl", lefttimeInfo.getWapurl());
					intent.putExtra(IntentExtras.G, lefttime);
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
		activity.showPopDialog();
	}

}
