/*
 * Routes the home-4 seckill and coupon tags. The ActivitystateInfo given at construction is
 * checked on each click. The task's activity then either opens SeckillingActivity or
 * CouponActivity, or shows the matching toast.
 */
package unnamed;

import android.content.Intent;

import com.cyvino.taobao.demo.m1.CouponActivity;
import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.SeckillingActivity;
import com.cyvino.taobao.demo.m1.vo.ActivitystateInfo;

/**
 * Each button checks its own flag, because the view is activated when either flag is set.
 */
class NavHome4PromotionClickListener implements IdClickHandler {

	/**
	 * Only its flags are read, and the same instance is checked on every click.
	 */
	final ActivitystateInfo info;

	/**
	 * Used only to reach its activity, which starts screens, resolves strings and shows toasts.
	 */
	final HomeLoadTask task;

	NavHome4PromotionClickListener(HomeLoadTask task, ActivitystateInfo info) {
		this.task = task;
		this.info = info;
	}

	@Override
	public void onIdClick(int id) {
		// Ids other than the two tags match no case and do nothing.
		switch (id) {
		case R.id.scroll_seckill_tag:
			// Without a seckill, a toast is shown instead of opening the seckill screen.
			if (info.isHasSeckill())
				task.activity.startOtherActivity(new Intent(task.activity.context, SeckillingActivity.class));
			else
				task.activity.toastshow(task.activity.getString(R.string.no_seckill));
			break;
		case R.id.scroll_coupon_tag:
			
			// Without a promotion, a toast replaces the coupon screen.
			if (this.info.isHasPromotion()) {
				task.activity.startOtherActivity(new Intent(task.activity.context, CouponActivity.class));
			} else {
				task.activity.toastshow(task.activity.getString(R.string.no_coupon));
			}
			break;
		}
	}
}
