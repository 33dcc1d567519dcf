/*
 * Shows a product list for one union id and type by embedding a child activity that can be swapped
 * between a list mode and a picture mode. onCreate reads the two ids and publishes a
 * ProductList2Handler in the static mainHandler. It then starts the list-mode child through a
 * LocalActivityManager and places the child's window inside the container view. The two toggle
 * images call showListMode or showPicMode, which restart the child in the other mode with the same
 * ids. The static call helpers let outside code reach the private mode and toggle methods, and
 * lifecycle events are forwarded to the child manager.
 */
package com.cyvino.taobao.demo.m1;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvino.taobao.demo.m1.ui.ActionBar2;

import unnamed.ProductList2ShowListModeClickListener;
import unnamed.ProductList2SearchClickListener;
import unnamed.ProductList2Handler;
import unnamed.ProductList2ShowPicModeClickListener;

public class ProductListActivity2 extends TaoBaoActivity {
    /**
     * Static so a child activity can copy it in its own onCreate; each new instance of this screen
     * replaces it, so it refers to the most recently created one.
     */
    public static Handler mainHandler;

    /**
     * Key under which the child manager's saved states are looked up in a restored bundle.
     */
    private static final String BUNDLE_STATES_KEY = "android:states";

    private String unionType;
    private String unionId;

    private LinearLayout container;
    private ImageView picModeView;

    private ImageView listModeView;

    private LocalActivityManager activityManager;

    private ActionBar2 actionBar;

    private final int listModeCode = 0;
    private final int picModeCode = 1;

    /**
     * Starts as list mode because onCreate launches the list-mode child, so a tap on the list
     * toggle does nothing until picture mode has been shown.
     */
    private int currentMode = listModeCode;

    private void showPicMode() {
        // The guard keeps a second tap on the active toggle from tearing down and restarting the
        // same child.
        if (currentMode != picModeCode) {
            listModeView.setImageResource(2130837762);
            picModeView.setImageResource(2130837676);
            currentMode = picModeCode;

            startModeActivity(ProductPicModeActivity2.class.getSimpleName(),
                    ProductPicModeActivity2.class);
        }
    }

    /**
     * Static entry point that lets code outside the class reach the private disableToggles.
     */
    public static void callDisableToggles(ProductListActivity2 activity) {
        activity.disableToggles();

    }

    /**
     * Needs activityManager from onCreate and container from instanceCenter. Old children and
     * their views are removed first, so only the new child's window fills the container. Because
     * the new child is created fresh, it loads its first page again.
     */
    private void startModeActivity(String className, Class clazz) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        intent.putExtra("unionid", this.unionId);
        intent.putExtra("uniontype", this.unionType);

        activityManager.removeAllActivities();
        container.removeAllViews();
        // The class's simple name serves as the child's id inside the manager.
        Window window = activityManager.startActivity(className, intent);
        View wView = window.getDecorView();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        container.addView(wView, params);
    }

    private void showListMode() {
        if (currentMode != listModeCode) {
            listModeView.setImageResource(2130837761);
            picModeView.setImageResource(2130837677);
            currentMode = listModeCode;

            startModeActivity(ProductListModeActivity2.class.getSimpleName(),
                    ProductListModeActivity2.class);
        }
    }

    public static void callEnableToggles(ProductListActivity2 activity) {
        activity.enableToggles();

    }


    /**
     * Both toggles are switched together, so the mode cannot change while they are off.
     */
    private void disableToggles() {
        picModeView.setEnabled(false);
        listModeView.setEnabled(false);
    }

    public static void callShowListMode(ProductListActivity2 activity) {
        activity.showListMode();

    }

    private void enableToggles() {
        picModeView.setEnabled(true);
        listModeView.setEnabled(true);
    }

    public static void callShowPicMode(ProductListActivity2 activity) {
        activity.showPicMode();

    }

    @Override
    public View instanceBottom() {
        // This screen has no bottom section.
        return null;
    }

    @Override
    public View instanceCenter() {
        LayoutInflater inflater = this.getInflater();
        View viewContent = inflater.inflate(2130903072, null);

        // container and both toggles must be assigned here before startModeActivity can run.
        container = (LinearLayout) viewContent.findViewById(R.id.container);

        listModeView = (ImageView) viewContent.findViewById(R.id.one);
        picModeView = (ImageView) viewContent.findViewById(R.id.two);

        listModeView.setOnClickListener(new ProductList2ShowListModeClickListener(this));
        picModeView.setOnClickListener(new ProductList2ShowPicModeClickListener(this));

        return viewContent;
    }

    @Override
    public View instanceTop() {
        actionBar = new ActionBar2(this, ActionBar2.ActionBarStyle.TITLE_AND_RIGHT_BTN);
        actionBar.setTitle(2131230842);

        View searchBtn = actionBar.getRightButton();

        searchBtn.setOnClickListener(new ProductList2SearchClickListener(this));

        return actionBar.getRootView();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        context = this;
        // The ids are kept so every later startModeActivity can pass them on; a missing extra
        // leaves them null.
        unionId = (String) getIntent().getSerializableExtra("unionid");
        unionType = (String) getIntent().getSerializableExtra("uniontype");
        super.onCreate(bundle);

        // Must be set before the first child starts, because the child copies mainHandler in its
        // onCreate.
        mainHandler = new ProductList2Handler(this);

        // The true flag keeps at most one child resumed at a time.
        activityManager = new LocalActivityManager(this, true);

        Bundle states = null;

        // On a first start the bundle is null and the children start with no saved state.
        if (bundle != null) {
            states = bundle.getBundle(BUNDLE_STATES_KEY);
        }

        activityManager.dispatchCreate(states);

        // Opens in list mode to match the initial currentMode.
        startModeActivity(ProductListModeActivity2.class.getSimpleName(),
                ProductListModeActivity2.class);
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
        // isFinishing tells the manager whether the parent is leaving for good rather than only
        // pausing.
        activityManager.dispatchPause(isFinishing());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activityManager.dispatchDestroy(isFinishing());
    }
}
