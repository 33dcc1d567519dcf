/*
 * Shows keywords in a paged, pull-to-refresh list and opens a search for the keyword that is
 * tapped. instanceTop builds a full-search action bar with a SearchTextListener, and
 * instanceCenter wires the refresh view and list to this activity. Each load runs a new
 * KeywordSearchTask for the current page. The many static getters and setters let that task read
 * page, pageSize and the views, and store the pager and adapter back here.
 */
package com.cyvino.taobao.demo.m1;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyvino.taobao.demo.m1.api.Pager;
import com.cyvino.taobao.demo.m1.model.Keyword;
import com.cyvino.taobao.demo.m1.ui.ActionBar;
import com.cyvino.taobao.demo.m1.ui.ActionBar.Mode;
import com.cyvino.taobao.demo.m1.ui.PullToRefreshView;

import unnamed.KeywordAdapter;
import unnamed.KeywordSearchTask;
import unnamed.PullToRefreshCallback;
import unnamed.PullToRefreshListener;
import unnamed.SearchTextListener;

public class SearchActivity extends TaoBaoActivity implements
        android.widget.AdapterView.OnItemClickListener, PullToRefreshListener,
        PullToRefreshCallback {
    private ActionBar actionBar;

    private PullToRefreshView refreshView;
    private ListView listView;

    private KeywordAdapter keywordAdapter;
    private Pager pager;
    private KeywordSearchTask searchTask;

    /**
     * One-based page index; starts at 1 and is stepped back through previousPage.
     */
    private int page = 1;
    private int pageSize = 24;

    private void startSearch() {
        // A new task is created for every load, and the field holds only the latest one.
        searchTask = new KeywordSearchTask(this, null);
        searchTask.execute(new Void[0]);
    }

    /**
     * The adapter is cleared so the next load can start from an empty list at page 1.
     */
    private void resetAndSearch() {
        keywordAdapter = null;
        page = 1;

        startSearch();
    }

    private void loadNextPage() {
        page++;
        startSearch();
    }

    @Override
    public View instanceCenter() {
        LayoutInflater inflater = this.getInflater();
        View viewContent = inflater.inflate(2130903078, null);

        refreshView = (PullToRefreshView) viewContent
                .findViewById(R.id.main_pull_refresh_view);
        refreshView.setRefreshCallback(this);
        refreshView.setRefreshListener(this);

        listView = (ListView) viewContent.findViewById(R.id.keywords_list);
        listView.setOnItemClickListener(this);

        return viewContent;
    }

    @Override
    public View instanceTop() {
        // The bar is built on top of the view from the base instanceTop.
        actionBar = new ActionBar(this, super.instanceTop());
        actionBar.setMode(Mode.FULL_SEARCH);

        actionBar.setSearchListener(new SearchTextListener(this));

        return actionBar.getRootView();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The first search runs right after the base setup, asking for page 1 with 24 items.
        super.onCreate(bundle);

        startSearch();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The list items are expected to be Keyword objects; the cast fails on any other type.
        Keyword keyword = (Keyword) parent.getItemAtPosition(position);

        // A null item opens nothing.
        if (keyword != null) {
            String keywordName = keyword.getAppValue();
            // The keyword's app value becomes the search term for NavSearchActivity.
            Intent intent = NavSearchActivity.createIntent(this, keywordName);

            startOtherActivity(intent);
        }
    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        loadNextPage();
    }

    @Override
    public void onRefreshed(PullToRefreshView view) {
        resetAndSearch();
    }

    public static int getPageSize(SearchActivity r) {
        return r.pageSize;
    }

    public static int getPage(SearchActivity r) {
        return r.page;
    }

    public static PullToRefreshView getRefreshView(SearchActivity r) {
        return r.refreshView;
    }

    public static ListView getListView(SearchActivity r) {
        return r.listView;
    }

    /**
     * Prefix decrement, so the returned value is the page after the step: a page of 3 returns 2.
     */
    public static int previousPage(SearchActivity r) {
        return --r.page;
    }

    /**
     * Returns the pager it was given, so a caller can store and use it in one expression.
     */
    public static Pager setPager(SearchActivity r, Pager pager) {
        r.pager = pager;

        return pager;
    }

    public static Pager getPager(SearchActivity r) {
        return r.pager;
    }

    public static KeywordAdapter getKeywordAdapter(SearchActivity r) {
        return r.keywordAdapter;
    }

    /**
     * Returns the adapter it was given, letting the caller store and use it at once.
     */
    public static KeywordAdapter setKeywordAdapter(SearchActivity r,
                                                   KeywordAdapter keywordAdapter) {
        r.keywordAdapter = keywordAdapter;

        return keywordAdapter;
    }

    public static ActionBar getActionBar(SearchActivity r) {
        return r.actionBar;
    }
}
