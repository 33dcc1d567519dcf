/*
 * Drives a title bar built from an already-inflated root view. The constructor looks up seven
 * child views once and wires their listeners to this object, and setMode shows or hides them
 * according to Mode. Typed text reaches searchListener through performSearch, either from the
 * confirm button or from the keyboard's search action. The title-bar search button opens
 * SearchActivity instead, and the back button goes through ContextHelper.goBack. Views keep their
 * layout-defined visibility until setMode is first called.
 */
package com.cyvino.taobao.demo.m1.ui;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.SearchActivity;
import com.cyvino.taobao.demo.m1.TaoBaoActivity;
import com.google.chinese.ly.util.Logger;

import unnamed.ActionBarSearchListener;
import unnamed.ContextHelper;
import unnamed.SearchListener;

/**
 * 自定义ActionBar
 *  视情况变换其显示样式
 *  	-标题按钮
 *  	-标题按钮+搜索按钮
 *  	-标题按钮+搜索输入框+搜索提交按钮
 *  	-搜索输入框+搜索提交按钮
 *  
 */
public class ActionBar implements View.OnClickListener, TextView.OnEditorActionListener  {
	/**
	 * Each constant is a visibility set applied by applyMode; the constructor never applies the
	 * default mode, so only setMode makes one take effect.
	 */
	public enum Mode{
		TITLE_ONLY, 
		TITLE_AND_SERACH, 
		FULL_SEARCH, 
		
		/**
		 * 显示搜索框+标题按钮（使标题居中）+返回上以及
		 */
		HOME
	}
	
	private static final String TAG = "ActionBar";
	private View rootView;
	
	private View titleBar;
	private View searchBar;
	private TextView titleView;
	private EditText searchInput;
	private ImageButton searchConfirmButton;
	private ImageButton searchButton;
	private ImageButton backButton;
	private Mode mode = Mode.TITLE_ONLY;
	
	/**
	 * 搜索事件回调
	 */
	private SearchListener searchListener = new ActionBarSearchListener(this);
	
	/**
	 * 上下文
	 */
	private Context context;
	
	public ActionBar(Context context, View rootView) {
		this.context = context;
		this.rootView = rootView;
		initViews();
	}
	
	/**
	 * The title is set after initViews has run, so titleView is already looked up.
	 */
	public ActionBar(Context context,View rootView,String defaultTitle){
		this(context, rootView);
		setTitle(defaultTitle);
	}
	
	/**
	 * These static accessors expose the private context and launchIntent to other classes; a null
	 * bar throws a NullPointerException.
	 */
	public static Context getContext(ActionBar bar) {
		return bar.context;
	}
	
	/**
	 * 代理Activity<br>
	 * startOtherActivity
	 * @param intent
	 */
	private void launchIntent(Intent intent) {
		// Intents are launched only through TaoBaoActivity.startOtherActivity; with any other
		// context the intent is dropped without error.
		if (context != null && (context instanceof TaoBaoActivity)) {
			((TaoBaoActivity)context).startOtherActivity(intent);
		}
	}
	
	public static void launchIntent(ActionBar bar, Intent intent) {
		bar.launchIntent(intent);		
	}
	
	/**
	 * 根据不同的模式调整相关视图的布局和显示
	 * @param mode
	 */
	private void applyMode(Mode mode) {
		// Every case sets the visibility of all seven views, so the visible set does not depend on
		// the previous mode.
		switch(mode) { 
		case FULL_SEARCH:
			titleBar.setVisibility(View.GONE);
			searchBar.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.GONE);
			searchButton.setVisibility(View.GONE);
			searchConfirmButton.setVisibility(View.VISIBLE);
			searchInput.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.GONE);
			break;
		case TITLE_AND_SERACH: 
			Logger.i(TAG, "title and search");
			titleBar.setVisibility(View.VISIBLE);
			searchBar.setVisibility(View.GONE);
			titleView.setVisibility(View.VISIBLE);
			searchButton.setVisibility(View.VISIBLE);
			searchConfirmButton.setVisibility(View.GONE);
			searchInput.setVisibility(View.GONE);
			backButton.setVisibility(View.GONE);
			break;
		case TITLE_ONLY:
			titleBar.setVisibility(View.VISIBLE);
			searchBar.setVisibility(View.GONE);
			titleView.setVisibility(View.VISIBLE);
			searchButton.setVisibility(View.GONE);
			searchConfirmButton.setVisibility(View.GONE);
			searchInput.setVisibility(View.GONE);
			backButton.setVisibility(View.GONE);
			break;
		case HOME:
			titleBar.setVisibility(View.VISIBLE);
			searchBar.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.VISIBLE);
			searchButton.setVisibility(View.GONE);
			searchConfirmButton.setVisibility(View.VISIBLE);
			searchInput.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.VISIBLE);
			
			//取得RelativeLayout的LayoutParams  
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
			//重新设定居中属性  
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			// Passing 0 removes ALIGN_PARENT_LEFT so it cannot pull against centering; the cast
			// requires titleView to sit inside a RelativeLayout.
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
			//应用新的LayoutParams  
			titleView.setLayoutParams(layoutParams);
			break;
		}
	}
	
	/**
	 * 初始化相关views
	 */
	private void initViews() {
		// rootView must contain all seven ids with these widget types; a wrong type throws
		// ClassCastException, and a missing listened view fails at its setOnClickListener call.
		titleBar = rootView.findViewById(R.id.action_bar);
		searchBar = rootView.findViewById(R.id.action_bar_search_layout);
		titleView = (TextView)rootView.findViewById(R.id.action_bar_title);
		searchInput = (EditText)rootView.findViewById(R.id.action_bar_search_input);
		searchConfirmButton = (ImageButton)rootView.findViewById(R.id.action_bar_search);
		searchButton = (ImageButton)rootView.findViewById(R.id.action_title_search);
		backButton = (ImageButton) rootView.findViewById(R.id.action_bar_back);
		
		searchConfirmButton.setOnClickListener(this);
		searchInput.setOnEditorActionListener(this);
		searchButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	private boolean performSearch() {
		// The keyword is trimmed, so blank input reaches the listener as an empty string; no
		// length check is made.
		String keyword = searchInput.getText().toString().trim();

		Logger.d(TAG, "keyword: " + keyword);
		// Returns true only when a listener took the search, and onEditorAction passes that back
		// to consume the keyboard action.
		if (searchListener != null) {
			searchListener.onSearch(searchInput, keyword);
			return true;
		} else {
			Logger.e(TAG, "onSearchButtonClickListener is null!");
			return false;
		}
	}
	
	private boolean startSearchActivity() {
		launchIntent(new Intent(context, SearchActivity.class));
		return true;
	}
	
	public View getRootView() {
		return rootView;
	}


	/**
	 * The change is applied at once; HOME also rewrites the title's layout rules.
	 */
	public void setMode(Mode mode) {
		Logger.i(TAG, "当前模式: " + mode);
		this.mode = mode;
		applyMode(mode);
	}
	
	public void setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}
	
	/**
	 * Setting null makes performSearch log an error and report the search as not handled.
	 */
	public void setSearchListener(SearchListener listener) {
		this.searchListener = listener;
	}
	
	public SearchListener getSearchListener() {
		return searchListener;
	}
	
	public void setSearchText(String text) {
		if (searchInput != null) {
			searchInput.setText(text);
		}
	}

	public ImageButton getSearchButton() {
		return searchButton;
	}


	public ImageButton getBackButton() {
		return backButton;
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by view id; clicks from any other view are ignored.
		switch(v.getId()) {
		case R.id.action_bar_search:
			// 搜索
			performSearch();
			break;
		case R.id.action_title_search:
			startSearchActivity();
			break;
		case R.id.action_bar_back:
			/* 返回上一级视图 */
			ContextHelper.goBack(context);
			break;
		}
	}
	/* implements OnEditorActionListener */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only IME_ACTION_SEARCH is handled; returning false for other actions leaves them to the
		// EditText's default handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			return performSearch();
		}
		return false;
	}
}
