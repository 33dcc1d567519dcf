/*
 * Click handler built by ActivityStateCheckTask together with an ActivitystateInfo. onIdClick
 * compares the reported id with two literal view ids. It then reaches the task's activity to start
 * SeckillingActivity or CouponActivity, or to show a toast.
 */
package unnamed;

import android.content.Intent;

import com.cyvino.taobao.demo.m1.CouponActivity;
import com.cyvino.taobao.demo.m1.SeckillingActivity;
import com.cyvino.taobao.demo.m1.vo.ActivitystateInfo;

/**
 * Routes clicks from two promotion buttons. Each opens its screen only when the state object
 * reports that kind of activity; otherwise it shows a message instead.
 */
class NavHome5PromotionClickHandler implements IdClickHandler {
    /**
     * Used only to reach its activity, which starts screens, resolves the toast strings and shows
     * them.
     */
    final ActivityStateCheckTask owner;
    /**
     * Only its two flags are read; the object is kept as given and never changed here.
     */
    final ActivitystateInfo activityState;
    NavHome5PromotionClickHandler(ActivityStateCheckTask owner, ActivitystateInfo activityState) {
        this.owner = owner;
        this.activityState = activityState;
    }

    @Override
    public void onIdClick(int id) {
        // Any other id does nothing. The case values are literal resource ids and must equal the
        // ids of the views that report here.
        switch (id) {
            case 2131493099: // seckill button
                // Read on every click, so the state object's flags count as they are when clicked,
                // not when the handler was made.
                if (activityState.isHasSeckill()) {
                    owner.activity.startOtherActivity(new Intent(owner.activity.context, SeckillingActivity.class));
                } else {
                    // The toast text comes from getString with a literal string resource id. An id
                    // missing from the built resources makes getString throw
                    // Resources.NotFoundException.
                    owner.activity.toastshow(owner.activity.getString(2131230956));
                }
                break;
            case 2131493100: // coupon button
                // The coupon branch mirrors the seckill one, using the promotion flag and its own
                // literal message id.
                if (activityState.isHasPromotion()) {
                    owner.activity.startOtherActivity(new Intent(owner.activity.context, CouponActivity.class));
                } else {
                    owner.activity.toastshow(owner.activity.getString(2131230957));
                }
                break;
        }
    }
}
