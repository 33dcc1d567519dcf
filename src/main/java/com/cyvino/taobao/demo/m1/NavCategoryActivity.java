/*
 * A category browser in which each screen lists the child categories of the type passed as the
 * producttype extra, or of category 0 when none is passed. onCreate reads that type, then
 * loadSubCategories either forwards a leaf type to ProductListActivity or starts an async category
 * request with a listener. onCategoryResponse passes a response to parseCategories, which fills
 * the list. reload runs NavCategoryLoadThread instead, and showSellerCats lets another class
 * replace the list with given types. The handler, listener, thread and click listeners reach this
 * activity through the static helpers.
 */
package com.cyvino.taobao.demo.m1;

import android.content.Context;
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

import unnamed.NavCategoryHandler;
import unnamed.NavCategoryLoadListener;
import unnamed.NavCategoryLoadThread;
import unnamed.NavCategoryTitleClickListener;
import unnamed.NavCategoryItemListener;
import unnamed.AsyncDataRequest;
import unnamed.CategoryAdapter2;
import unnamed.ApiHostConfig;
import unnamed.DensityUtils;

public class NavCategoryActivity extends TaoBaoActivity {
	protected static final int ROOT_LEVEL = 1;
	private ListView categoryList;
	private SellerCat ele;
	private CategoryAdapter2 adapter;
	private String TAG = "NavCategoryActivity";
	private List<AppTaobaoProducttype> categories= new ArrayList<AppTaobaoProducttype>();
	/**
	 * Stays 0 for the root screen; otherwise it holds the parent type's cid.
	 */
	private long parentCid=0;
	private AppTaobaoProducttype parentType;

	public static long getParentCid(NavCategoryActivity activity) {
		return activity.parentCid;
	}

	/**
	 * A leaf goes straight to ProductListActivity with its cid as catid. Any other type opens a
	 * new NavCategoryActivity carrying the whole object, so each level is a separate screen on the
	 * back stack.
	 */
	public static Intent createIntent(Context ctx, AppTaobaoProducttype ele) {
		Intent intent;
		if (ele.getAppIsleaf()) {
			intent = new Intent(ctx, ProductListActivity.class);
			intent.putExtra("catid", ele.getAppCid());
		} else {
			intent = new Intent(ctx, NavCategoryActivity.class);
			intent.putExtra("producttype", ele);
		}
		return intent;
	}

	@Override
	public View instanceCenter() {
		View contentView = getInflater().inflate(R.layout.taobao_nav_category, null);
		categoryList = (ListView) contentView.findViewById(R.id.categorylist);
		categoryList.setOnItemClickListener(new NavCategoryItemListener(this));
		return contentView;
	}

	@Override
	public View instanceTop() {
		View top = getInflater().inflate(R.layout.taobao_nav_category_top, null);
		TextView categoryTitle = (TextView) top
				.findViewById(R.id.content_title);
		// Only a sub-level screen gets the parent type's name as its title; the root keeps the
		// layout's own title.
		if (parentType != null) {
			String name = parentType.getAppName();
			if (categoryTitle != null) {
			DensityUtils.setText(categoryTitle, name, -1);
			}
		}
		top.setOnClickListener(new NavCategoryTitleClickListener(this));
		return top;
	}

	protected void onCreate(Bundle savedInstanceState) {
		context=this;
		parentType = (AppTaobaoProducttype) getIntent()
				.getSerializableExtra("producttype");
		if(parentType!=null){
			parentCid=parentType.getAppCid();
		}
		super.onCreate(savedInstanceState);
		loadSubCategories();
	}

	private void loadSubCategories() {
		super.showPopDialog();
		if (parentType != null) {
			//继续load
			Long parentCid = parentType.getAppCid();
			boolean isLeaf = parentType.getAppIsleaf();
			// A leaf parent forwards its cid as fathertypeid to ProductListActivity and finishes
			// this screen, so back returns to the previous level.
			if(isLeaf){
				Intent i = new Intent(context,ProductListActivity.class);
				i.putExtra("fathertypeid", parentCid);
				startOtherActivity(i);
				context.finish();
			}else{
				// The local parentCid shadows the field. Concatenation gives its decimal text, for
				// example 50011 becomes "50011".
				AsyncDataRequest.categoryRequest(ApiHostConfig.categoryUrl(),parentCid + "",
						context).getAsyncData(listener);
			}
		} else {
			// 默认第一次进入分类栏目时
			AsyncDataRequest.categoryRequest(ApiHostConfig.categoryUrl(),"0", context)
					.getAsyncData(listener);
		}
	}

	public static AppTaobaoProducttype getParentType(NavCategoryActivity activity) {
		return activity.parentType;
	}

	@Override
	public void reload() {
		super.showPopDialog();
		NavCategoryLoadThread thread = new NavCategoryLoadThread(this);
		thread.start();
	}

	public Handler handler = new NavCategoryHandler(this);

	AsyncListener listener = new NavCategoryLoadListener(this);

	public static void onCategoryResponse(NavCategoryActivity activity,
			Object resp) {
		activity.parseCategories(resp);
	}

	/**
	 * categories is replaced by whatever the parser returns, but the adapter only changes for a
	 * non-empty result, so a null or empty result leaves the previous rows showing.
	 */
	private void parseCategories(Object response) {
		categories = JsonParser.getCategory(response
				.toString());
		
		if (categories!= null && categories.size() > 0) {
			adapter=new CategoryAdapter2(this, categoryList, categories);
			categoryList.setAdapter(adapter);
		}
	}

	private void ignoreResponse(Object resp) {
	}

	private void ignoreOtherResponse(Object resp) {
	}

	public static List getCategories(NavCategoryActivity act) {
		return act.categories;
	}

	// reload 的结果 (卖家分类)
	public static void showSellerCats(NavCategoryActivity act, List<AppTaobaoProducttype> types) {
		// Unlike parseCategories, an empty list changes neither categories nor the adapter.
		if (types.size() > 0) {
			act.categories = types;
			act.adapter = new CategoryAdapter2(act, act.categoryList, types);
			act.categoryList.setAdapter(act.adapter);
		}
	}

}
