/*
 * Base Activity that builds a screen from optional header, body and footer views supplied by the
 * subclass hooks, stacking them vertically in instanceView(). The body sits in a FrameLayout with
 * a hidden no-network panel layered over it. It also offers small helpers for inflating views,
 * getting the context and starting other activities.
 */
package com.google.chinese.ly;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 界面基类：子类给出头部、中部、底部三块视图（可为 null），instanceView() 把它们竖向拼成页面；
 * 无网络面板 ll_nonet 盖在中部之上，初始隐藏。
 */
public class BaseActivity extends Activity {

	/**
	 * 底部的布局参数，子类可在 instanceBottom() 里设置；未设置时宽度铺满、高度自适应。
	 */
	protected LinearLayout.LayoutParams lp_bottom;

	/**
	 * 无网络面板，含 R.id.iv_refresh 与 R.id.iv_turnoff。
	 */
	protected View ll_nonet;

	/**
	 * The hooks return null by default, and instanceView() skips any part that is null.
	 */
	public View instanceTop() {
		return null;
	}

	public View instanceCenter() {
		return null;
	}

	public View instanceBottom() {
		return null;
	}

	/**
	 * 依次构建头部、中部（占满剩余高度）、底部，跳过为 null 的部分，然后 setContentView。
	 */
	public void instanceView() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		View top = instanceTop();
		if (top != null) {
			root.addView(top, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		// The frame is always added, even with no body, because it also hosts the no-network
		// panel.
		FrameLayout centerFrame = new FrameLayout(this);
		View center = instanceCenter();
		if (center != null) {
			centerFrame.addView(center, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
		}
		// Inflated with centerFrame as parent but not attached, so it gets FrameLayout params from
		// the layout; it is added after the body so it draws on top once made visible.
		ll_nonet = getInflater().inflate(R.layout.nonet_layout, centerFrame, false);
		ll_nonet.setVisibility(View.GONE);
		centerFrame.addView(ll_nonet);
		// Height 0 with weight 1 lets the body frame take all the height left over after the
		// header and the footer.
		root.addView(centerFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		View bottom = instanceBottom();
		if (bottom != null) {
			// Created only when still null, so params a subclass set before or inside
			// instanceBottom() are kept; they are read right after that hook returns.
			if (lp_bottom == null) {
				lp_bottom = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
			}
			root.addView(bottom, lp_bottom);
		}

		// ll_nonet stays null until this method has run.
		setContentView(root);
	}

	public LayoutInflater getInflater() {
		// Creates the inflater from this activity on each call rather than caching it.
		return LayoutInflater.from(this);
	}

	public Context getContext() {
		return this;
	}

	// 代理 startActivity
	public void startOtherActivity(Intent intent) {
		startActivity(intent);
	}

	public void startOtherActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	public void startOtherActivityForResult(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
	}

	public void onKeyboardShown() {
	}

	public void onKeyboardHidden() {
	}
}
