/*
 * Shows a category's products by embedding a child activity, either list mode or picture mode,
 * inside this screen's layout through a LocalActivityManager. The category id and title come from
 * the intent; the child gets the category id and the current sort order in its own intent, so a
 * change of mode or sort takes effect by starting a fresh child. Sort buttons, mode toggles and
 * search are handled by helper listeners that read and change this screen's state through the
 * static accessors. The public static handler holds the ProductListHandler of the most recently
 * created instance.
 */
package com.cyvino.taobao.demo.m1;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvino.taobao.demo.m1.ui.ActionBar2;
import com.cyvino.taobao.demo.m1.ui.ActionBar2.ActionBarStyle;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProduct;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProductListShowListModeClickListener;
import unnamed.ProductListHandler;
import unnamed.ProductListShowPicModeClickListener;
import unnamed.ProductListSearchClickListener;
import unnamed.ProductListSortButtonClickListener;
import unnamed.SortState;

@SuppressWarnings({ "deprecation", "unused" })
public class ProductListActivity extends TaoBaoActivity {

	private String TAG = "ProductListActivity";
	private static final String STATES_KEY = "android:states";
	private List<AppTaobaoProduct> productList = new ArrayList<AppTaobaoProduct>();

	private long catId;

	private String title;

	private Button priceButton, volumeButton, timeButton;

	private LocalActivityManager localActivityManager;
	private LinearLayout container;

	private ImageView listModeButton, picModeButton;

	private int iconUnselected, iconSelected;

	public static Handler handler;

	private ActionBar2 actionBar;

	private SortState stateHolder = new SortState(this);

	private String sortOrder = "-appVolume";
	private final int MODE_LIST = 0, MODE_PIC = 1;

	private boolean tabMode;
	private int currentMode = MODE_LIST;

	// Static accessors for the helper classes of this screen.
	public static String setSortOrder(ProductListActivity activity, String sortOrder) {
		activity.sortOrder = sortOrder;
		return sortOrder;
	}

	public static void lockButtons(ProductListActivity activity) {
		activity.disableButtons();
	}

	public static boolean setTabMode(ProductListActivity activity, boolean tabMode) {
		activity.tabMode = tabMode;
		return tabMode;
	}

	public static void unlockButtons(ProductListActivity activity) {
		activity.enableButtons();
	}

	public static void showListMode(ProductListActivity activity) {
		activity.switchToListMode();
	}

	public static void showPicMode(ProductListActivity activity) {
		activity.switchToPicMode();
	}

	public static SortState getStateHolder(ProductListActivity activity) {
		return activity.stateHolder;
	}

	public static int getIconUnselected(ProductListActivity activity) {
		return activity.iconUnselected;
	}

	public static int getIconSelected(ProductListActivity activity) {
		return activity.iconSelected;
	}

	public static Button getVolumeButton(ProductListActivity activity) {
		return activity.volumeButton;
	}

	public static Button getTimeButton(ProductListActivity activity) {
		return activity.timeButton;
	}

	public static Button getPriceButton(ProductListActivity activity) {
		return activity.priceButton;
	}

	public static int getCurrentMode(ProductListActivity activity) {
		return activity.currentMode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		// The "catid" extra must be present as a Long; the cast unboxes it, so a missing value
		// throws NullPointerException. Both extras are read before super.onCreate so they are set
		// while the base class's creation step runs.
		catId = (Long) getIntent().getSerializableExtra("catid");
		title = getIntent().getStringExtra("title");
		super.onCreate(savedInstanceState);
		// Each new instance overwrites this static field, so it always refers to the handler of
		// the newest screen.
		handler = new ProductListHandler(this);
		// The true argument puts the manager in single mode, keeping at most one embedded activity
		// resumed at a time.
		localActivityManager = new LocalActivityManager(this, true);
		// Child states are restored from the "android:states" bundle when one was saved; on a
		// first launch null is passed.
		Bundle states = savedInstanceState != null ? savedInstanceState.getBundle(STATES_KEY) : null;
		localActivityManager.dispatchCreate(states);
		// List mode starts first, matching the initial currentMode of MODE_LIST; this relies on
		// instanceCenter having already assigned container, since switchActivity clears and fills
		// it.
		switchActivity(ProductListModeActivity.class.getSimpleName(), ProductListModeActivity.class);
	}

	// The embedded child follows this screen through pause, resume and destroy.
	@Override
	protected void onResume() {
		super.onResume();
		localActivityManager.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		localActivityManager.dispatchPause(isFinishing());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		localActivityManager.dispatchDestroy(isFinishing());
	}

	@Override
	public View instanceCenter() {
		// Inflates the body and wires the sort buttons and mode toggles. The volume button starts
		// selected, with the selected icon and ascending true also recorded in stateHolder, which
		// the sort listener reads through getStateHolder.
		View view = getInflater().inflate(R.layout.product_list_activity, null);
		container = (LinearLayout) view.findViewById(R.id.product_related_layout);
		listModeButton = (ImageView) view.findViewById(R.id.product_info_list_mode);
		picModeButton = (ImageView) view.findViewById(R.id.product_info_pic_mode);
		priceButton = (Button) view.findViewById(R.id.sort_button_price);
		timeButton = (Button) view.findViewById(R.id.sort_button_time);
		volumeButton = (Button) view.findViewById(R.id.sort_button_volume);
		priceButton.setOnClickListener(clickListener);
		timeButton.setOnClickListener(clickListener);
		volumeButton.setOnClickListener(clickListener);
		listModeButton.setOnClickListener(new ProductListShowListModeClickListener(this));
		picModeButton.setOnClickListener(new ProductListShowPicModeClickListener(this));
		// The two drawable ids are kept in fields so the helper listeners can swap a button's icon
		// between the selected and unselected states.
		iconUnselected = R.drawable.sort_toggle_icon;
		iconSelected = R.drawable.product_item_filter_triangle2;
		volumeButton.setSelected(true);
		stateHolder.selectedButtonId = volumeButton.getId();
		stateHolder.ascending = true;
		volumeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconSelected, 0);
		return view;
	}

	@Override
	public View instanceTop() {
		actionBar = new ActionBar2(this, ActionBarStyle.TITLE_AND_RIGHT_BTN);
		if (title != null && !title.equals("")) {
			actionBar.setTitle(title);
		} else {
			actionBar.setTitle(R.string.category_taobao);
		}
		actionBar.getRightButton().setOnClickListener(new ProductListSearchClickListener(this));
		return actionBar.getRootView();
	}

	@Override
	public View instanceBottom() {
		return null;
	}

	// Field initializers run when the instance is constructed, before onCreate, so this listener
	// already exists when instanceCenter attaches it even though it is declared further down.
	View.OnClickListener clickListener = new ProductListSortButtonClickListener(this);

	// Disables all five sort and mode controls together; helpers call it through lockButtons and
	// undo it with unlockButtons.
	private void disableButtons() {
		priceButton.setEnabled(false);
		timeButton.setEnabled(false);
		volumeButton.setEnabled(false);
		picModeButton.setEnabled(false);
		listModeButton.setEnabled(false);
	}

	private void enableButtons() {
		priceButton.setEnabled(true);
		timeButton.setEnabled(true);
		volumeButton.setEnabled(true);
		picModeButton.setEnabled(true);
		listModeButton.setEnabled(true);
	}

	// Removes every embedded activity and view before starting the new child, so the container
	// only ever holds one child's decor view filling the space; the intent carries the current
	// catId and sortOrder.
	private void switchActivity(String id, Class activityClass) {
		Intent intent = new Intent();
		intent.setClass(this, activityClass);
		intent.putExtra("catid", catId);
		intent.putExtra("order", sortOrder);
		localActivityManager.removeAllActivities();
		container.removeAllViews();
		Window window = localActivityManager.startActivity(id, intent);
		View root = window.getDecorView();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		container.addView(root, params);
	}

	// In tab mode the child is replaced only when the mode actually changes, and then the icons
	// and currentMode are updated as well; e.g. with currentMode already MODE_PIC nothing happens.
	// Outside tab mode the picture child is restarted on every call, leaving the icons and
	// currentMode unchanged.
	private void switchToPicMode() {
		if (tabMode) {
			if (currentMode != MODE_PIC) {
				listModeButton.setImageResource(R.drawable.product_info_list_mode4);
				picModeButton.setImageResource(R.drawable.product_info_pic_mode2);
				currentMode = MODE_PIC;
				switchActivity(ProductPicModeActivity.class.getSimpleName(), ProductPicModeActivity.class);
			}
		} else {
			switchActivity(ProductPicModeActivity.class.getSimpleName(), ProductPicModeActivity.class);
		}
	}

	// Mirrors switchToPicMode for list mode: in tab mode it acts only when currentMode is not
	// MODE_LIST, and otherwise it restarts the list child unconditionally.
	private void switchToListMode() {
		if (tabMode) {
			if (currentMode != MODE_LIST) {
				listModeButton.setImageResource(R.drawable.product_info_list_mode2);
				picModeButton.setImageResource(R.drawable.product_info_pic_mode);
				currentMode = MODE_LIST;
				switchActivity(ProductListModeActivity.class.getSimpleName(), ProductListModeActivity.class);
			}
		} else {
			switchActivity(ProductListModeActivity.class.getSimpleName(), ProductListModeActivity.class);
		}
	}

}
