/*
 * Hosts three list screens (comment, share and chat) under one tab bar. It runs the chosen list
 * activity inside this one through a LocalActivityManager and shows that child's decor view in
 * contentContainer. The initial tab comes from the SNS_TYPE intent extra and defaults to
 * "comment". Tab clicks go to SnsMenuClickListener, while the static methods expose the tab views
 * and the select and start steps to code outside the class. The manager needs create, resume, stop
 * and destroy forwarded from this activity's own lifecycle.
 */
package com.cyvino.taobao.demo.m1.sns;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.TaoBaoActivity;

import unnamed.SnsMenuClickListener;
import unnamed.IntentExtras;

/**
 * 爆料/评/分享
 *
 * @package com.cyvino.taobao.demo.m1.sns
 */
public class SnsActivity extends TaoBaoActivity {
	private TextView commentTab;
	private TextView shareTab;
	private TextView chatTab;

	private ImageView commentIcon;
	private ImageView shareIcon;
	private ImageView chatIcon;

	private LinearLayout commentTabLayout;
	private LinearLayout shareTabLayout;
	private LinearLayout chatTabLayout;
	private LocalActivityManager activityManager;
	private LinearLayout contentContainer;
	private String type;

	/**
	 * Key under which onCreate looks up saved child-activity states.
	 */
	private static final String STATES_KEY = "android:states";

	/**
	 * One listener instance serves all three tab layouts.
	 */
	View.OnClickListener tabClickListener = new SnsMenuClickListener(this);

	public static LinearLayout getCommentLayout(final SnsActivity activity) {
		return activity.commentTabLayout;
	}

	/**
	 * Returns all three tabs to the unselected colour, background and icon, so that selectTab
	 * leaves exactly one highlighted.
	 */
	private void resetTabs() {
		commentTab.setTextColor(getResources().getColorStateList(R.color.btn_submenu));
		commentTabLayout.setBackgroundResource(R.drawable.btn_taobao_small_submenu);
		shareTab.setTextColor(getResources().getColorStateList(R.color.btn_submenu));
		shareTabLayout.setBackgroundResource(R.drawable.btn_taobao_small_submenu);
		chatTab.setTextColor(getResources().getColorStateList(R.color.btn_submenu));
		chatTabLayout.setBackgroundResource(R.drawable.btn_taobao_small_submenu);

		commentIcon.setImageResource(R.drawable.taobao_sns_icon_compage);
		shareIcon.setImageResource(R.drawable.taobao_sns_icon_sharepage);
		chatIcon.setImageResource(R.drawable.taobao_sns_icon_chatpage);
	}

	/**
	 * resId is the highlighted icon for the chosen tab. resetTabs runs first so the previously
	 * selected tab loses its highlight.
	 */
	private void selectTab(final TextView tab, final LinearLayout container,
			final ImageView icon, final int resId) {
		resetTabs();
		tab.setTextColor(Color.WHITE);
		container.setBackgroundResource(R.drawable.btn_taobao_small_submenu_sel);
		icon.setImageResource(resId);
	}

	public static void selectTabFor(final SnsActivity activity, final TextView tab,
			final LinearLayout container, final ImageView icon, final int resId) {
		activity.selectTab(tab, container, icon, resId);
	}


	public static void startTabActivity(final SnsActivity activity, final String id,
			final Class<?> activityClass) {
		activity.startActivityInTab(id, activityClass);
	}

	/**
	 * id keys the child activity inside the manager, and onCreate uses the tab title strings as
	 * ids. The container is cleared first, so only one child view is ever shown.
	 */
	private void startActivityInTab(final String id, final Class<?> activityClass) {
		final Intent intent = new Intent();
		intent.setClass(this, activityClass);
		final Window window = activityManager.startActivity(id, intent);
		final View view = window.getDecorView();
		contentContainer.removeAllViews();
		contentContainer.addView(view, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
	}

	public static TextView getCommentTab(final SnsActivity activity) {
		return activity.commentTab;
	}

	public static ImageView getCommentIcon(final SnsActivity activity) {
		return activity.commentIcon;
	}

	public static LinearLayout getShareTabLayout(final SnsActivity activity) {
		return activity.shareTabLayout;
	}

	public static TextView getShareTab(final SnsActivity activity) {
		return activity.shareTab;
	}

	public static ImageView getShareIcon(final SnsActivity activity) {
		return activity.shareIcon;
	}

	public static LinearLayout getChatTabLayout(final SnsActivity activity) {
		return activity.chatTabLayout;
	}

	public static TextView getChatTab(final SnsActivity activity) {
		return activity.chatTab;
	}

	public static ImageView getChatIcon(final SnsActivity activity) {
		return activity.chatIcon;
	}

	/**
	 * Binds the tab views and the content container that selectTab, resetTabs and
	 * startActivityInTab use.
	 */
	@Override
	public View instanceCenter() {
		final View centerview = getInflater().inflate(R.layout.taobao_sns, null);
		contentContainer = (LinearLayout) centerview.findViewById(R.id.content_container);
		commentTab = (TextView) centerview.findViewById(R.id.txt_comment);
		shareTab = (TextView) centerview.findViewById(R.id.txt_share);
		chatTab = (TextView) centerview.findViewById(R.id.txt_chat);
		commentTabLayout = (LinearLayout) centerview.findViewById(R.id.comment_layout);
		chatTabLayout = (LinearLayout) centerview.findViewById(R.id.chat_layout);
		shareTabLayout = (LinearLayout) centerview.findViewById(R.id.share_layout);
		commentIcon = (ImageView) centerview.findViewById(R.id.comment_icon);
		shareIcon = (ImageView) centerview.findViewById(R.id.share_icon);
		chatIcon = (ImageView) centerview.findViewById(R.id.chat_icon);

		commentTabLayout.setOnClickListener(tabClickListener);
		shareTabLayout.setOnClickListener(tabClickListener);
		chatTabLayout.setOnClickListener(tabClickListener);

		return centerview;
	}

	@Override
	public View instanceTop() {
		final View topView = super.instanceTop();
		final TextView titleView = (TextView) topView.findViewById(R.id.comment_textView1);
		titleView.setText(getString(R.string.title_act_sns));
		return topView;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With single-activity mode on, only one embedded activity is resumed at a time.
		activityManager = new LocalActivityManager(this, true);
		// Child states are restored only from a previous saved state; on a fresh start
		// dispatchCreate receives null.
		final Bundle states =
				savedInstanceState != null ? savedInstanceState.getBundle(STATES_KEY) : null;
				activityManager.dispatchCreate(states);

				type = getIntent().getStringExtra(IntentExtras.SNS_TYPE);
				// A missing or empty extra falls back to the comment tab. Any value other than
				// chat, comment or share selects no tab and starts nothing.
				if (null == type || type.equals("")) {
					type = "comment";
				}
				if (type.equals("chat")) {
					selectTab(chatTab, chatTabLayout, chatIcon, R.drawable.taobao_sns_icon_chatpage_on);
					// The chat tab runs SaySayListActivity, keyed by the saysomething title
					// string.
					startActivityInTab(getString(R.string.title_act_saysomething), SaySayListActivity.class);
				} else if (type.equals("comment")) {
					selectTab(commentTab, commentTabLayout, commentIcon, R.drawable.taobao_sns_icon_compage_on);
					startActivityInTab(getString(R.string.title_act_comment), CommentListActivity.class);
				} else if (type.equals("share")) {
					selectTab(shareTab, shareTabLayout, shareIcon, R.drawable.taobao_sns_icon_sharepage_on);
					startActivityInTab(getString(R.string.title_act_share), ShareListActivity.class);
				}
	}

	@Override
	public void onDestroy() {
		// Forwarding the lifecycle keeps the embedded activity in step, and dispatchDestroy(true)
		// also finishes it.
		if (activityManager != null) {
			activityManager.dispatchDestroy(true);
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// The embedded activity is resumed before this activity's own onResume runs.
		if (activityManager != null) {
			activityManager.dispatchResume();
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		// The embedded activity is stopped before this activity's own onStop runs.
		if (activityManager != null) {
			activityManager.dispatchStop();
		}
		super.onStop();
	}

}
