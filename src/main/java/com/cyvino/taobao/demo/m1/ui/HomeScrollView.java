/*
 * Call initEntries once the content is inflated and before setEntriesVisible. It finds the two
 * entries inside the scroll view's children and makes this view their click listener; onClick then
 * passes the tapped view's id on.
 */
package com.cyvino.taobao.demo.m1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.cyvino.taobao.demo.m1.R;

import unnamed.OnEntryClickListener;

/**
 * The home screens' scroll view. Its content holds the coupon and seckill entries
 * (scroll_coupon_tag / scroll_seckill_tag), hidden until the screen has promotions to show; a tap
 * on one is reported with the entry's id.
 */
public class HomeScrollView extends ScrollView implements View.OnClickListener {

	private View couponEntry;
	private View seckillEntry;
	private OnEntryClickListener entryClickListener;

	public HomeScrollView(Context context) {
		super(context);
	}

	public HomeScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initEntries() {
		couponEntry = findViewById(R.id.scroll_coupon_tag);
		seckillEntry = findViewById(R.id.scroll_seckill_tag);
		couponEntry.setOnClickListener(this);
		seckillEntry.setOnClickListener(this);
	}

	public void setEntriesVisible(boolean visible) {
		// GONE, not INVISIBLE, so hidden entries take no space.
		int visibility = visible ? View.VISIBLE : View.GONE;
		couponEntry.setVisibility(visibility);
		seckillEntry.setVisibility(visibility);
	}

	public void setOnEntryClickListener(OnEntryClickListener listener) {
		this.entryClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Without a listener, the tap is dropped.
		if (entryClickListener != null) {
			// The id is the entry's own R.id, scroll_coupon_tag or scroll_seckill_tag, which lets
			// one listener tell the two entries apart.
			entryClickListener.onEntryClick(v.getId());
		}
	}
}
