/*
 * List adapter for coupons. getView writes each PromotionInfo's amounts into formatted strings and
 * tags the claim button with the coupon. The adapter itself is the single click listener for every
 * claim button and reads the coupon back from the tag.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.YouhuijuanWebViewActivity;
import com.cyvino.taobao.demo.m1.vo.PromotionInfo;
import com.nordalia.widget.ArrayAdapter;

import java.text.DecimalFormat;

/**
 * 优惠券列表: each row shows the face value and the condition; its claim button opens the coupon's
 * activity page in YouhuijuanWebViewActivity.
 */
public class CouponAdapter extends ArrayAdapter<PromotionInfo> implements View.OnClickListener {

	/** 5.0 -> "5", 2.5 -> "2.5" */
	private final DecimalFormat amountFormat = new DecimalFormat("0.##");

	public CouponAdapter(Context context) {
		super(context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused without a holder, so the child views are looked up on every
		// bind.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.taobao_coupon_item, null);
		}
		PromotionInfo info = list.get(position);
		TextView facevalue = (TextView) convertView.findViewById(R.id.coupon_facevalue);
		TextView condition = (TextView) convertView.findViewById(R.id.coupon_condition);
		View claim = convertView.findViewById(R.id.coupon_claim);
		facevalue.setText(mContext.getString(R.string.coupon_facevalue,
				amountFormat.format(info.getAppFacevalue())));
		condition.setText(mContext.getString(R.string.coupon_condition,
				amountFormat.format(info.getAppCondition())));
		// The tag is reset on every bind, so a recycled row's button always refers to the coupon
		// currently shown.
		claim.setTag(info);
		claim.setOnClickListener(this);
		return convertView;
	}

	/** 领取: the claim button's tag is its row's coupon. */
	@Override
	public void onClick(View v) {
		PromotionInfo info = (PromotionInfo) v.getTag();
		Intent intent = new Intent(mContext, YouhuijuanWebViewActivity.class);
		// Each click opens a new screen; the title is always the coupon_title string, never text
		// from the coupon.
		intent.putExtra("webviewurl", info.getAppActivityurl());
		intent.putExtra("webviewtitle", mContext.getString(R.string.coupon_title));
		mContext.startActivity(intent);
	}
}
