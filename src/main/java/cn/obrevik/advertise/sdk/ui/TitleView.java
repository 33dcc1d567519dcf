/*
 * A title bar: a RelativeLayout with a bitmap background from SDK, a centered title TextView and a
 * back Button pinned to the left edge. Callers change the title and attach back handling through
 * getText() and getBack(). The button's look comes from the selector built in getSelector.
 */
package cn.obrevik.advertise.sdk.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obrevik.advertise.sdk.SDK;
import com.nordalia.utils.PixelsUtil;

public class TitleView extends RelativeLayout {

	/**
	 * Fixed ids for the two children, so RelativeLayout rules or lookups can refer to them.
	 */
	private static int ID_TEXT = 200;
	private static int ID_BACK = 201;
	
	protected Button back;
	protected TextView text;
	
	public TitleView(Context context) {
		super(context);
		
		this.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		this.setBackgroundDrawable(new BitmapDrawable(SDK.getTitleBarBitmap(context)));
		
		// setPadding takes raw pixels, so this padding does not scale with screen density, unlike
		// the back button size.
		this.setPadding(12, 8, 12, 8);
		
		RelativeLayout.LayoutParams paramsText = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		paramsText.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.text = new TextView(context);
		this.text.setLayoutParams(paramsText);
		this.text.setText("this is title");
		this.text.setTextColor(0xff111111);
		this.text.setTextSize(16);
		this.text.setId(ID_TEXT);
		
		// The back button is 65 by 29 dp, converted to pixels for the current screen.
		RelativeLayout.LayoutParams paramsBack = new RelativeLayout.LayoutParams(PixelsUtil.convertDipToPx(getContext(), 65),
				PixelsUtil.convertDipToPx(getContext(), 29));
		paramsBack.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		paramsBack.addRule(RelativeLayout.CENTER_VERTICAL);
		StateListDrawable selector = getSelector(
				new BitmapDrawable(SDK.getBackDefaultBitmap(context)),
				new BitmapDrawable(SDK.getBackPressedBitmap(context)));
		this.back = new Button(context);
		this.back.setBackgroundDrawable(selector);
		this.back.setLayoutParams(paramsBack);
		this.back.setBackgroundDrawable(selector);
		this.back.setId(ID_BACK);
		
		this.addView(this.text);
		this.addView(this.back);
	}
	
	public TextView getText() {
		return this.text;
	}
	
	public Button getBack() {
		return this.back;
	}
	
	/**
	 * StateListDrawable uses the first entry whose state set matches, so order matters:
	 * pressed-and-enabled or focused-and-enabled gives d1, enabled alone gives d0, focused gives
	 * d1, and the empty set catches the rest with d0. For example, state {enabled, pressed} stops
	 * at the first entry and shows d1.
	 */
	private StateListDrawable getSelector(Drawable d0, Drawable d1) {
		StateListDrawable delegate = new StateListDrawable();
		delegate.addState(View.PRESSED_ENABLED_STATE_SET, d1);
		delegate.addState(View.ENABLED_FOCUSED_STATE_SET, d1);
		delegate.addState(View.ENABLED_STATE_SET, d0);
		delegate.addState(View.FOCUSED_STATE_SET, d1);
		delegate.addState(View.EMPTY_STATE_SET, d0);
		
		return delegate;
	}
	
}
