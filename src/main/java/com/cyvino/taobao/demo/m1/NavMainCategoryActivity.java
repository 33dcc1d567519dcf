/*
 * Lists product categories for one level of the tree. With a "producttype" extra, a leaf type
 * forwards to ProductListActivity with its id and closes this screen, while any other type
 * requests its child categories under that id. Without the extra, the top level is shown from the
 * "mainCategory" cache when present and then requested under id "0". handleResult passes a
 * response to parseCategories, which turns it into the category list, redraws the list and, for
 * the top level only, saves it back to the cache; reload instead shows the progress dialog and
 * starts a CategoryLoadThread.
 */
package com.cyvino.taobao.demo.m1;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.api.JsonParser;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProducttype;
import com.ixrivan.ui.asyncdata.AsyncListener;
import com.taobao.api.domain.SellerCat;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiHostConfig;
import unnamed.AsyncDataRequest;
import unnamed.CacheUtil;
import unnamed.CategoryAdapter2;
import unnamed.CategoryLoadThread;
import unnamed.NavMainCategoryHandler;
import unnamed.NavMainCategoryItemClickListener;
import unnamed.NavMainCategoryLoadListener;

public class NavMainCategoryActivity extends TaoBaoActivity {
	protected static final int MODE_PRODUCT = 1;
	public Handler handler = new NavMainCategoryHandler(this);
	private ListView categoryListView;
	private CategoryAdapter2 categoryAdapter;
	private String tag = "NavCategoryActivity";
	private List<AppTaobaoProducttype> categories = new ArrayList<AppTaobaoProducttype>();
	private SellerCat sellerCat;
	/**
	 * 0 when no producttype extra was given; otherwise that type's id.
	 */
	private long selectedCid = 0;
	private AppTaobaoProducttype selectedType;
	private boolean topLevel = false;
	/**
	 * Set true only when the top-level list was found in the cache.
	 */
	private boolean loaded = false;

	/**
	 * The type is read before super.onCreate; loadCategories runs after it because showCategories
	 * needs categoryListView, which instanceCenter assigns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.context = this;
		selectedType = (AppTaobaoProducttype) this.getIntent().getSerializableExtra("producttype");
		if (selectedType != null) {
			selectedCid = selectedType.getAppCid();
		}
		isRegister = false;
		super.onCreate(savedInstanceState);
		loadCategories();
	}

	/**
	 * As a field initializer this listener exists from construction, before loadCategories passes
	 * it to AsyncDataRequest.
	 */
	AsyncListener listener = new NavMainCategoryLoadListener(this);

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public View instanceCenter() {
		View view = getInflater().inflate(R.layout.nav_activity_main_category_center, null);
		categoryListView = (ListView) view.findViewById(R.id.nav_main_category_list);
		categoryListView.setOnItemClickListener(new NavMainCategoryItemClickListener(this));
		return view;
	}

	@Override
	public View instanceTop() {
		View view = super.instanceTop();
		TextView textView = (TextView) view.findViewById(R.id.nav_actionbar_title);
		textView.setText(getString(R.string.app_product_category));
		return view;
	}

	public static void handleResult(NavMainCategoryActivity activity, Object result) {
		activity.parseCategories(result);
	}

	public static boolean isLoaded(NavMainCategoryActivity activity) {
		return activity.loaded;
	}

	public static long getSelectedCid(NavMainCategoryActivity activity) {
		return activity.selectedCid;
	}

	public static List getCategories(NavMainCategoryActivity activity) {
		return activity.categories;
	}

	// reload 的结果 (卖家分类)
	public static void showSellerCats(NavMainCategoryActivity activity, List<AppTaobaoProducttype> types) {
		// An empty list keeps whatever categories are already shown.
		if (types.size() > 0) {
			activity.categories = types;
			activity.showCategories();
		}
	}

	private void onLoadComplete(Object result) {
	}

	private void onLoadError(Object exception) {
	}

	private void loadCategories() {
		if (selectedType != null) {
			Long cid = selectedType.getAppCid();
			// A leaf has no children to list, so this screen finishes and hands the id on under
			// "fathertypeid".
			if (selectedType.getAppIsleaf()) {
				Intent intent = new Intent(context, ProductListActivity.class);
				intent.putExtra("fathertypeid", cid);
				startOtherActivity(intent);
				context.finish();
			} else {
				showPopDialog();
				// The id is passed as a string, e.g. 42 becomes "42".
				AsyncDataRequest.create(ApiHostConfig.getApiHost(), ""+cid, context).getAsyncData(listener);
			}
		} else {
			// topLevel marks the top-level flow. parseCategories saves to "mainCategory" only in
			// this case, so a child list never overwrites the cached top level.
			topLevel = true;
			categories = (List<AppTaobaoProducttype>) CacheUtil.read(this, "mainCategory");
			if (categories != null) {
				showCategories();
				loaded = true;
				startTopLoading();
			} else {
				showPopDialog();
			}
			// The request runs even after a cache hit, so cached data is shown at once and then
			// replaced by the response.
			AsyncDataRequest.create(ApiHostConfig.getApiHost(), "0", context).getAsyncData(listener);
		}
	}

	/**
	 * A null or empty list leaves the current adapter in place; otherwise a new adapter is built
	 * around the list.
	 */
	private void showCategories() {
		if (categories != null && categories.size() > 0) {
			categoryAdapter = new CategoryAdapter2(this, categoryListView, categories);
			categoryListView.setAdapter(categoryAdapter);
		}
	}

	/**
	 * The response's toString() is parsed as JSON; at the top level an empty parsed list is still
	 * cached, while a null one is not.
	 */
	private void parseCategories(Object result) {
		categories = JsonParser.getCategory(result.toString());
		showCategories();
		if (topLevel && categories != null) {
			CacheUtil.save(this, "mainCategory", categories);
		}
	}

	/**
	 * Loads on a new thread rather than through AsyncDataRequest, after showing the progress
	 * dialog.
	 */
	@Override
	public void reload() {
		super.showPopDialog();
		new CategoryLoadThread(this).start();
	}
}
