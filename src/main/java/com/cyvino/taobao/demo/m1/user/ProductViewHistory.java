package com.cyvino.taobao.demo.m1.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.ProductInfoActivity;
import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.TaoBaoActivity;

import unnamed.ProductGridAdapter2;
import unnamed.ProductViewHistoryTask;

/**
 * 浏览历史: the products this login viewed, latest first (TaobaoappApi.getMyProduct, 10 a page;
 * the footer loads the next page). Tapping one opens its product page.
 */
public class ProductViewHistory extends TaoBaoActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	private ListView listView;
	private ProductGridAdapter2 adapter;
	private int page = 1;

	public static ListView getListView(ProductViewHistory activity) {
		return activity.listView;
	}

	public static ProductGridAdapter2 getAdapter(ProductViewHistory activity) {
		return activity.adapter;
	}

	public static ProductGridAdapter2 setAdapter(ProductViewHistory activity, ProductGridAdapter2 adapter) {
		activity.adapter = adapter;
		return adapter;
	}

	public static int getPage(ProductViewHistory activity) {
		return activity.page;
	}

	public static int decrementPage(ProductViewHistory activity) {
		return --activity.page;
	}

	@Override
	public View instanceTop() {
		View topView = super.instanceTop();
		TextView title = (TextView) topView.findViewById(R.id.txt_page_title);
		title.setText(R.string.menu_prompt);
		return topView;
	}

	@Override
	public View instanceCenter() {
		View view = getInflater().inflate(R.layout.user_list_activity, null);
		listView = (ListView) view.findViewById(R.id.user_list);
		View footerView = getInflater().inflate(R.layout.taobao_listfoot, null);
		listView.addFooterView(footerView);
		footerView.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		reload();
	}

	// 载入当前页 (also the no-network panel's refresh)
	@Override
	public void reload() {
		new ProductViewHistoryTask(this).execute();
	}

	// 下一页
	@Override
	public void onClick(View v) {
		page++;
		reload();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the adapter's id is the product's numIid; the footer has none
		if (id > 0) {
			startOtherActivity(ProductInfoActivity.newIntent(context, String.valueOf(id)));
		}
	}
}
