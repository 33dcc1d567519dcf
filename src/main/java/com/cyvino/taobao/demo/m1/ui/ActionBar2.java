/*
 * Inflates the action_bar2 layout through the activity's inflater with no parent, so the caller
 * must add getRootView to a container itself. The style only hides buttons, and title text is set
 * afterwards through setTitle.
 */
package com.cyvino.taobao.demo.m1.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.TaoBaoActivity;

/**
 * 新动作栏
 *  左右按钮，左右按钮可见性调整
 *  
 */
public class ActionBar2 {
	public enum ActionBarStyle {
		NORMAL,
		ONLY_TITLE,
		TITLE_AND_LEFT_BTN,
		TITLE_AND_RIGHT_BTN
	}
	
	private View rootView;
	private TextView titleView;
	private ImageView rightButton;
	private ImageView leftButton;
	
	public ActionBar2(TaoBaoActivity activity,ActionBarStyle style) {
		rootView=activity.getInflater().inflate(R.layout.action_bar2, null);
		applyStyle(style);
	}
	
	/**
	 * 初始化视图并根据样式调整左右按钮的可见性
	 * @param style
	 */
	private void applyStyle(ActionBarStyle style)  {
		titleView = (TextView)rootView.findViewById(R.id.action_bar_title);
		rightButton=  (ImageView) rootView.findViewById(R.id.imgCart);
		leftButton= (ImageView) rootView.findViewById(R.id.imgSetting);
		// NORMAL has no case and leaves both buttons as the layout inflates them; the other styles
		// hide one or both.
		switch(style){
			case ONLY_TITLE:
				leftButton.setVisibility(View.GONE);
				rightButton.setVisibility(View.GONE);
				break;
			case TITLE_AND_LEFT_BTN:
				rightButton.setVisibility(View.GONE);
				break;
			case TITLE_AND_RIGHT_BTN:
				leftButton.setVisibility(View.GONE);
				break;
		}
	}
	
	public View getRootView() {
		return rootView;
	}


	/**
	 * The int is used as a string resource id, not as text.
	 */
	public void setTitle(int title) {
		titleView.setText(title);
	}
	
	public void setTitle(String title) {
		titleView.setText(title);
	}
	public TextView getTitleView() {
		return titleView;
	}
	public ImageView getLeftButton() {
		return leftButton;
	}
	public ImageView getRightButton() {
		return rightButton;
	}

}
