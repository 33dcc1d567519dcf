/*
 * Shows the outcome of a coupon claim. onCreate reads the "text" message and the "state" flag from
 * the intent. instanceCenter shows the message with a continue label when state is true and a
 * retry label otherwise, and the screen has no top or bottom bar.
 */
package com.cyvino.taobao.demo.m1;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import unnamed.YouhuijuanStateBackClickListener;

/**
 * 描述 : 显示领取优惠券结果
 */
public class YouhuijuanStateActivity extends TaoBaoActivity {
	private String message;
	private boolean state;
	/** 领取结果提示文本 */
	private TextView messageView;
	/** 领取结果后的下一步操作按钮 */
	private Button actionButton;

	/**
	 * 完成界面主体布局
	 */
	@Override
	public View instanceCenter() {
		View view = getInflater().inflate(R.layout.activity_webview_fail, null);
		view.setVisibility(View.VISIBLE);
		messageView = (TextView) view.findViewById(R.id.text);
		actionButton = (Button) view.findViewById(R.id.btn);
		/** 显示提示文本，并按领取结果设置按钮文字 */
		messageView.setText(message);
		if (state) {
			actionButton.setText("继续领取");
		} else {
			actionButton.setText("重新领取");
		}
		/** 添加按钮点击事件 */
		actionButton
				.setOnClickListener(new YouhuijuanStateBackClickListener(this));

		return view;
	}

	/**
	 * 不需要底部控件
	 */
	@Override
	public View instanceBottom() {
		return null;
	}

	/**
	 * 不需要顶部控件
	 */
	@Override
	public View instanceTop() {
		return null;
	}

	/**
	 * 生命周期：读取传入的领取结果
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		message = getIntent().getStringExtra("text");
		// A missing "state" extra counts as false, which gives the retry label. Both values are
		// read before super.onCreate so they are set by the time instanceCenter reads them.
		state = getIntent().getBooleanExtra("state", false);
		super.onCreate(savedInstanceState);
	}
}
