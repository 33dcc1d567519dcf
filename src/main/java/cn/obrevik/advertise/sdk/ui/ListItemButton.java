/*
 * A white, centered text button that swaps between two background drawables while it is touched
 * and calls its own stored click listener when a pressed touch ends. The pressed flag records
 * which drawable is showing, so the background only changes on a state change.
 */
package cn.obrevik.advertise.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class ListItemButton extends TextView {

	protected Drawable drawableDefault;
	protected Drawable drawablePressed;
	
	protected boolean pressed;
	
	protected View.OnClickListener onClickListener;
	
	public ListItemButton(Context context, Drawable drawableDefault, Drawable drawablePressed) {
		super(context);
		
		this.drawableDefault = drawableDefault;
		this.drawablePressed = drawablePressed;
		
		this.pressed = false;

		this.setTextColor(Color.WHITE);
		this.setGravity(Gravity.CENTER);
		
		this.setBackgroundDrawable(this.drawableDefault);
	}
	
	/**
	 * Only stores the listener instead of handing it to the view, so clicks reach it solely
	 * through onTouchEvent on ACTION_UP.
	 */
	@Override
	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
	
	/**
	 * DOWN and MOVE set the pressed look, and UP restores it and fires the listener. OUTSIDE and
	 * any other action, such as cancel, restore it without a click and return false.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = true;
		
		switch(event.getAction()) {
		
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if(!this.pressed) {
				this.pressed = true;
				this.setBackgroundDrawable(this.drawablePressed);
			}
			break;
			
		case MotionEvent.ACTION_OUTSIDE:
			if(this.pressed) {
				this.pressed = false;
				this.setBackgroundDrawable(this.drawableDefault);
			}
			ret = false;
			break;
			
		case MotionEvent.ACTION_UP:
			if(this.pressed) {
				this.pressed = false;
				this.setBackgroundDrawable(this.drawableDefault);
				if(this.onClickListener != null)
					this.onClickListener.onClick(this);
			}
			break;
		
		default:
			if(this.pressed) {
				this.pressed = false;
				this.setBackgroundDrawable(this.drawableDefault);
			}
			ret = false;
			break;
		}
		
		return ret;
	}
	
}
