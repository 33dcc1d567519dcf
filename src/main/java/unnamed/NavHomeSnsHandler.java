/*
 * Shows the latest dynamic-info entry on the home page. Its title passes through
 * TextUtil.truncate2 with 18 and "..." into home_sns_content, and the entry is kept as that view's
 * tag.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cyvino.taobao.demo.m1.NavHomeActivity;
import com.cyvino.taobao.demo.m1.vo.AppDynamicinfo;
import com.nordalia.utils.TextUtil;

public class NavHomeSnsHandler extends Handler{

	final NavHomeActivity activity;
	
	public NavHomeSnsHandler(NavHomeActivity c){
		activity = c;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: //加载数据
			// what 1 carries an AppDynamicinfo; null is ignored.
			AppDynamicinfo obj =  (AppDynamicinfo) msg.obj;
			if(obj != null){
				activity.home_sns_content.setText(TextUtil.truncate2(obj.getAppTitle(),18,"..."));
				activity.home_sns_content.setTag(obj);//设置界面数据
			}
			break;
		default:
			break;
		}
	}
	
}
