/*
 * Runs a search screen whose results come from an embedded child activity, either list mode or
 * picture mode, run by a LocalActivityManager and shown inside the container layout. The search
 * word arrives in the "searchword" extra and, with the current sort order, is passed to each child
 * started by startModeActivity, which first removes the previous child. Sort buttons and mode
 * icons act through listener classes that use the static accessors; tabMode decides whether a mode
 * switch happens only when the mode changes or always restarts the child. Lifecycle events are
 * forwarded to the manager so the child tracks this screen.
 */
package com.cyvino.taobao.demo.m1;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvino.taobao.demo.m1.ui.ActionBar;
import com.cyvino.taobao.demo.m1.ui.ActionBar.Mode;

import unnamed.NavSearchHandler;
import unnamed.NavSearchShowListModeClickListener;
import unnamed.NavSearchSortClickListener;
import unnamed.NavSearchSortState;
import unnamed.NavSearchShowPicModeClickListener;
import unnamed.SearchListener;

/**
 * 搜索界面
 *
 */
public class NavSearchActivity extends TaoBaoActivity implements SearchListener {
	/**
	 * Static, so each onCreate replaces it and it points at the handler of the most recently
	 * created screen.
	 */
	public static Handler sHandler;
	private String searchWord;
	private ActionBar actionBar;
	private String tag = "SearchProductListActivity";
	private boolean tabMode;
	private LocalActivityManager activityManager;
	private LinearLayout container;
	private ImageView listModeImage;
	private ImageView picModeImage;
	private Button volumeButton;
	private Button priceButton;
	private Button timeButton;
	private int iconUnselected;
	private int iconSelected;
	/**
	 * Created at construction with this screen as its owner.
	 */
	private NavSearchSortState sortState = new NavSearchSortState(this);
	private final int MODE_LIST = 0;
	private final int MODE_PIC = 1;
	/**
	 * Starts as list mode, matching the list-mode child started in onCreate.
	 */
	private int currentMode = MODE_LIST;
	/**
	 * Key used in onCreate to pull the child manager's saved state out of savedInstanceState.
	 */
	private static final String STATES_KEY = "android:states";
	/**
	 * Sent to each child as the "order" extra; setSortOrder changes it, and a child sees the new
	 * value only when it is started again.
	 */
	private String sortOrder = "-appVolume";

	/**
	 * The extra is stored as a String and onCreate reads it with getSerializableExtra, which works
	 * because String is Serializable; both sides must use the key "searchword".
	 */
	public static final Intent createIntent(Context context, String searchWord) {
		Intent intent = new Intent();
		intent.setClass(context, NavSearchActivity.class);
		intent.putExtra("searchword", searchWord);
		return intent;
	}

	public static String setSortOrder(NavSearchActivity activity, String sortOrder) {
		activity.sortOrder = sortOrder;
		return sortOrder;
	}

	/**
	 * Disables all three sort buttons and both mode icons together; setControlsEnabled turns the
	 * same five back on.
	 */
	public static void setControlsDisabled(NavSearchActivity activity) {
		activity.disableControls();
	}

	public static boolean setTabMode(NavSearchActivity activity, boolean tabMode) {
		activity.tabMode = tabMode;
		return tabMode;
	}

	public static void setControlsEnabled(NavSearchActivity activity) {
		activity.enableControls();
	}

	public static void showListMode(NavSearchActivity activity) {
		activity.switchToListMode();
	}

	public static void showPicMode(NavSearchActivity activity) {
		activity.switchToPicMode();
	}

	public static NavSearchSortState getSortState(NavSearchActivity activity) {
		return activity.sortState;
	}

	public static int getIconUnselected(NavSearchActivity activity) {
		return activity.iconUnselected;
	}

	public static int getIconSelected(NavSearchActivity activity) {
		return activity.iconSelected;
	}

	public static Button getPriceButton(NavSearchActivity activity) {
		return activity.priceButton;
	}

	public static Button getTimeButton(NavSearchActivity activity) {
		return activity.timeButton;
	}

	public static Button getVolumeButton(NavSearchActivity activity) {
		return activity.volumeButton;
	}

	public static int getCurrentMode(NavSearchActivity activity) {
		return activity.currentMode;
	}

	/**
	 * All three sort buttons share clickListener, which a field initializer already created at
	 * construction. The two icon ids stored here are read from outside through getIconSelected and
	 * getIconUnselected.
	 */
	@Override
	public View instanceCenter() {
		View view = getInflater().inflate(R.layout.nav_search_product_center2, null);
		container = (LinearLayout) view.findViewById(R.id.container);
		listModeImage = (ImageView) view.findViewById(R.id.nav_search_list_mode);
		picModeImage = (ImageView) view.findViewById(R.id.nav_search_pic_mode);
		volumeButton = (Button) view.findViewById(R.id.sort_button_volume);
		timeButton = (Button) view.findViewById(R.id.sort_button_time);
		priceButton = (Button) view.findViewById(R.id.sort_button_price);
		volumeButton.setOnClickListener(clickListener);
		timeButton.setOnClickListener(clickListener);
		priceButton.setOnClickListener(clickListener);
		iconUnselected = R.drawable.sort_1;
		iconSelected = R.drawable.pic_mode_icon;
		picModeImage.setOnClickListener(new NavSearchShowPicModeClickListener(this));
		listModeImage.setOnClickListener(new NavSearchShowListModeClickListener(this));
		return view;
	}

	View.OnClickListener clickListener = new NavSearchSortClickListener(this);

	private void disableControls() {
		volumeButton.setEnabled(false);
		timeButton.setEnabled(false);
		priceButton.setEnabled(false);
		picModeImage.setEnabled(false);
		listModeImage.setEnabled(false);
	}

	private void enableControls() {
		volumeButton.setEnabled(true);
		timeButton.setEnabled(true);
		priceButton.setEnabled(true);
		picModeImage.setEnabled(true);
		listModeImage.setEnabled(true);
	}

	@Override
	public View instanceTop() {
		actionBar = new ActionBar(this, super.instanceTop());
		actionBar.setMode(Mode.FULL_SEARCH);
		actionBar.setSearchListener(this);
		return actionBar.getRootView();
	}

	/**
	 * Returning null means this screen supplies no bottom view.
	 */
	@Override
	public View instanceBottom() {
		return null;
	}

	/**
	 * actionBar is used right after super.onCreate, so instanceTop must have run by then. The
	 * manager is created in single-activity mode, restored from the saved bundle when there is
	 * one, and the list-mode child is started last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.context = this;
		super.onCreate(savedInstanceState);
		searchWord = (String) getIntent().getSerializableExtra("searchword");
		actionBar.setSearchText(searchWord);
		sHandler = new NavSearchHandler(this);
		activityManager = new LocalActivityManager(this, true);
		Bundle bundle = savedInstanceState != null ? savedInstanceState.getBundle(STATES_KEY) : null;
		activityManager.dispatchCreate(bundle);
		startModeActivity(NavSearchListModeActivity.class.getSimpleName(), NavSearchListModeActivity.class);
	}

	// The embedded child follows this screen through pause, resume and destroy.
	@Override
	protected void onResume() {
		super.onResume();
		activityManager.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// isFinishing tells the manager whether this pause is part of finishing the screen.
		activityManager.dispatchPause(isFinishing());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activityManager.dispatchDestroy(isFinishing());
	}

	/**
	 * The extras capture searchWord and sortOrder as they are now. All earlier children and their
	 * views are removed first, so the container holds one child at a time; the child is keyed by
	 * its simple class name, and its window's decor view fills the container.
	 */
	private void startModeActivity(String name, Class cls) {
		Intent intent = new Intent();
		intent.setClass(NavSearchActivity.this, cls);
		intent.putExtra("searchword", searchWord);
		intent.putExtra("order", sortOrder);
		activityManager.removeAllActivities();
		container.removeAllViews();
		Window modeWindow = activityManager.startActivity(name, intent);
		View modeView = modeWindow.getDecorView();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		container.addView(modeView, params);
	}

	/**
	 * Empty text shakes the search box and starts nothing. Otherwise tabMode is cleared so the
	 * switch methods restart the current mode with the new word: in picture mode, switchToPicMode
	 * takes its else branch and starts a fresh picture-mode child, leaving the icons and
	 * currentMode unchanged.
	 */
	@Override
	public void onSearch(EditText editText, String text) {
		if (!TextUtils.isEmpty(text)) {
			this.searchWord = text;
			tabMode = false; // else a mode already shown is not started again
			if (currentMode == MODE_LIST) {
				switchToListMode();
			} else {
				switchToPicMode();
			}
		} else {
			Animation animShake = AnimationUtils.loadAnimation(context, R.anim.edittext_shake);
			View editTextContainer = actionBar.getRootView().findViewById(R.id.nav_actionbar_search_box);
			editTextContainer.startAnimation(animShake);
		}
	}

	/**
	 * With tabMode set, nothing happens if list mode is already current; otherwise the icons and
	 * currentMode are updated before the child starts. Without tabMode the list child is always
	 * restarted, and the icons and currentMode stay as they are.
	 */
	private void switchToListMode() {
		if (tabMode) {
			if (currentMode != MODE_LIST) {
				listModeImage.setImageResource(R.drawable.list_mode_icon_selected);
				picModeImage.setImageResource(R.drawable.pic_mode_icon_unselected);
				currentMode = MODE_LIST;
				startModeActivity(NavSearchListModeActivity.class.getSimpleName(), NavSearchListModeActivity.class);
			}
		} else {
			startModeActivity(NavSearchListModeActivity.class.getSimpleName(), NavSearchListModeActivity.class);
		}
	}

	/**
	 * Mirrors switchToListMode for picture mode: with tabMode set and list mode current, the icons
	 * swap, currentMode becomes MODE_PIC and the picture child starts.
	 */
	private void switchToPicMode() {
		if (tabMode) {
			if (currentMode != MODE_PIC) {
				listModeImage.setImageResource(R.drawable.list_mode_icon_unselected);
				picModeImage.setImageResource(R.drawable.pic_mode_icon_selected);
				currentMode = MODE_PIC;
				startModeActivity(NavSearchPicModeActivity.class.getSimpleName(), NavSearchPicModeActivity.class);
			}
		} else {
			startModeActivity(NavSearchPicModeActivity.class.getSimpleName(), NavSearchPicModeActivity.class);
		}
	}
}
