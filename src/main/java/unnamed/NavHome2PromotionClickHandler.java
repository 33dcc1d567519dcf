/*
 * Routes clicks on the coupon and seckill tags of the home-2 promotion strip. Each click checks
 * the matching flag of the ActivitystateInfo given at construction. It then either starts
 * CouponActivity or SeckillingActivity through the owner's activity, or shows a toast built from a
 * string resource.
 */
package unnamed;

import android.content.Intent;

import com.cyvino.taobao.demo.m1.CouponActivity;
import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.SeckillingActivity;
import com.cyvino.taobao.demo.m1.vo.ActivitystateInfo;

/**
 * This listener is only installed when at least one of promotion or seckill was on when it was
 * created.
 */
class NavHome2PromotionClickHandler implements OnEntryClickListener {

	/**
	 * Used only to reach its activity, which starts screens, resolves strings and shows toasts.
	 */
	final HomeDataLoader owner;
	/**
	 * The same instance is read on every click, so the flags count as they are at click time.
	 */
	final ActivitystateInfo info;

	NavHome2PromotionClickHandler(HomeDataLoader owner, ActivitystateInfo info) {
		this.owner = owner;
		this.info = info;
	}
	
	@Override
	public void onEntryClick(int clickId) {
		switch (clickId) {
		case R.id.scroll_coupon_tag:
			// An entry whose own flag is off shows a toast instead of opening its screen. Click
			// ids other than the two tags are ignored.
			if(info.isHasPromotion()){
				owner.activity.startOtherActivity(new Intent(owner.activity.context, CouponActivity.class));
			}else{
				owner.activity.toastshow(owner.activity.getString(R.string.info_no_promotion));
			}
			break;
		case R.id.scroll_seckill_tag:
			if(info.isHasSeckill()){
				owner.activity.startOtherActivity(new Intent(owner.activity.context, SeckillingActivity.class));
			}else{
				owner.activity.toastshow(owner.activity.getString(R.string.info_no_seckill));
			}
			break;
		}
	}
}
