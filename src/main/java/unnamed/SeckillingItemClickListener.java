/*
 * Handles a tap on a seckill item. An item not in the "yiguoqi" state asks for its remaining time
 * through requestLeftTime with its app id. A "yiguoqi" item opens product info directly, with its
 * product id turned into a string.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.SeckillingActivity;
import com.cyvino.taobao.demo.m1.vo.SeckillProductInfo;

/**
 * 秒杀商品点击
 *
 */
public class SeckillingItemClickListener implements AdapterView.OnItemClickListener{

	final SeckillingActivity activity;

	public SeckillingItemClickListener(SeckillingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SeckillProductInfo product = (SeckillProductInfo) SeckillingActivity.getAdapter(activity).getItem(position);
		if(product != null){
			//判断产品状态
			if(!product.getAppState().equals("yiguoqi")){
				//非过期,查询还剩时间
				SeckillingActivity.requestLeftTime(activity, product.getAppId());
			}else{
				//已过期，打开商品信息
				SeckillingActivity.openProductInfo(activity, product.getAppProductid()+"");
			}
		}
	}
}
