/*
 * Holds the views of one seckill cell, including the frame whose size getView resets on every
 * bind, and is stored as the cell's tag.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.ui.TyphenTextView;

class SeckillHolder {
	TextView titleView;
	TextView priceView;
	TyphenTextView originalPriceView;
	ImageView imageView;
	TextView showTextView;
	FrameLayout frame;

	final SeckillAdapter adapter;
	
	SeckillHolder(SeckillAdapter adapter) {
		this.adapter = adapter;
	}
}
