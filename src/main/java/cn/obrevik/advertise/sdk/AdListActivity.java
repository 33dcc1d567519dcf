/*
 * Shows a paged list of advertised apps fetched from the server. From the list the user can open
 * an ad's detail screen or start a download, and a progress bar fed by broadcasts shows how the
 * download is going. onResume registers the progress receiver and calls onRefresh, which builds a
 * fresh ProgressDialog and has initData load page 1 into the shared array; the "下一页" footer button
 * appends further pages to that same array. The adapter, the item click handler and the download
 * buttons all read that array, so a list position is an index into it. pd is created in onRefresh
 * and must exist before any listener shows it or onPause dismisses it.
 */
package cn.obrevik.advertise.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import cn.obrevik.advertise.sdk.api.AsyncSDKAPI;
import cn.obrevik.advertise.sdk.api.HttpResult;
import cn.obrevik.advertise.sdk.api.SDKAPI;
import cn.obrevik.advertise.sdk.ui.AdListItemView;
import cn.obrevik.advertise.sdk.ui.AdListView;
import cn.obrevik.advertise.sdk.ui.ListItemButton;
import cn.obrevik.advertise.sdk.ui.TitleView;
import com.nordalia.utils.PixelsUtil;

import com.nordalia.utils.TextUtil;
import com.ixtaza.async.AsyncBitmap;
import com.ixtaza.async.AsyncData;
import com.ixtaza.async.AsyncListener;
import com.ixtaza.comm.ENV;
import com.ixtaza.ui.ItemAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告列表
 */
public class AdListActivity extends Activity {

	/** Adapter */
	AdItemAdapter adItemAdapter = null;

	// 页面数
	private int pagenum = 1;

	// 行数
	private int pagesize = 15;

	// 加载进度框
	private ProgressDialog pd;

	/**
	 * Set true when the window is attached and false when it is detached; every loading callback
	 * checks it, so the dialog is shown or hidden only while the window is attached.
	 */
	private boolean showProgress = true;

	/**
	 * Rows of the current list: initData replaces it with at most pagesize entries, the next-page
	 * handler appends to it, and the adapter, item clicks and download buttons index into it by
	 * list position.
	 */
	private JSONArray array;

	private TitleView title;

	/**
	 * Holds the next-page button; initData shows it only when the first page came back full.
	 */
	private RelativeLayout footerView;

	private Context context;

	/**
	 * The most recent list request; the dialog's cancel listener cancels it.
	 */
	private AsyncSDKAPI async;

	private int visibleLastIndex;

	private AdListView adListView;

	private String entranceid;

	private ProgressBar downloadProgressBar;

	private String downloadurl = null;

	/**
	 * Registered in onResume and unregistered in onPause, so a new instance is built on each
	 * resume.
	 */
	private DialogBroadcastReceiver progressReceiver;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// SDK fields are loaded from storage when clientusernumAd is not yet set, before any
		// request below uses them.
		if (SDK.clientusernumAd == null) {
			SDK.initFormFile(AdListActivity.this);
		}

		if (adListView == null) // 转屏重建时内容已设置，不能再申请窗口特性
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// entranceid comes from the launching intent and is passed to every list, download-path
		// and detail request.
		entranceid = (String) this.getIntent().getSerializableExtra("entranceid");

		context = this;
		adListView = new AdListView(this);
		setContentView(adListView);
		title = adListView.getTitle();
		title.getText().setText("精品推荐");
		title.getBack().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AdListActivity.this.finish();
			}
		});

		
		// 2. 新建下载进度条
		downloadProgressBar = AdDetailActivity.createDownloadProgressBar(context);
		// The bar is added on top of the list layout and stays hidden until
		// DialogBroadcastReceiver makes it visible.
		adListView.addView(downloadProgressBar, AdDetailActivity.createDownloadProgressBarLayoutParams());

		TextView footerLeftBtn = adListView.getFooterLeftBtn();
		TextView footerRightBtn = adListView.getFooterRightBtn();
		footerRightBtn.setText("意见反馈");
		footerRightBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				WebViewActivity.launch(AdListActivity.this,true);
			}
		});
		footerLeftBtn.setText("积分说明");
		footerLeftBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				WebViewActivity.launch(AdListActivity.this,false);
			}
		});

		footerView = new RelativeLayout(this);
		Button nextPageBtn = new Button(this);
		nextPageBtn.setText("下一页");

		LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		footerView.addView(nextPageBtn, lp);

		// The footer is added here, before initData sets the adapter, which older ListView
		// versions require.
		adListView.getList().addFooterView(footerView);

		nextPageBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// pagenum is incremented before the request, so the first click after a refresh
				// asks for page 2.
				async = SDKAPI.getAdList(getApplicationContext(), ++pagenum,
						pagesize, entranceid);
				async.getAsyncData(new AsyncListener() {
					@Override
					public void onStateChange(
							AsyncData asyncData,
							int state, Object args,
							Object syncHolder) {
						Log.i(getClass().getName(), "onStateChange>>>" + state);
						switch (state) {
						case AsyncData.STATE_SYNC_LOADING: {
							if (showProgress) {
								pd.show();
							}
						}
							break;
						case AsyncData.STATE_SYNC_MEMCACHE:
						case AsyncData.STATE_SYNC_FILECACHE:
						case AsyncData.STATE_ASYNC_REMOTE: {
							// The same handling applies whether the page came from the memory
							// cache, the file cache or the server.
							JSONArray temparray = (JSONArray) ((HttpResult) args).getData();

							// New rows are appended to the existing array in order, and an entry
							// that throws JSONException is skipped; if the first page never
							// arrived (array null), the fetched page is only logged.
							if (array != null && temparray != null) {
								Log.i("-----", array.toString());
								for (int i = 0; i < temparray.length(); i++) {
									JSONObject jo;
									try {
										jo = temparray.getJSONObject(i);
										array.put(jo);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								if (adItemAdapter != null)
									adItemAdapter.notifyDataSetChanged();

							} else
								Log.e("-----", "null content");
							if (showProgress) {
								pd.hide();
							}
						}
							break;
						case AsyncData.STATE_ASYNC_ERROR: {
							Log.e("-----", args.toString());
							Toast.makeText(context, args.toString(), 2000)
									.show();
							if (showProgress) {
								pd.hide();
							}
						}
							break;
						}
					}
				}, null);
			}
		});
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Any bar left visible is hidden on return to this screen; it reappears on the next
		// progress broadcast.
		if(downloadProgressBar != null && downloadProgressBar.getVisibility() == View.VISIBLE) {
			downloadProgressBar.setVisibility(View.GONE);
		}
		Log.i("BCR", "RegisterReceiver");
		progressReceiver = new DialogBroadcastReceiver(downloadProgressBar);
		IntentFilter filter = new IntentFilter(DialogBroadcastReceiver.UPDATE_DIALOG_ACTION);
		registerReceiver(progressReceiver, filter);
		// Every resume reloads page 1 from scratch, dropping any appended pages.
		this.onRefresh();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Unregistered here so the receiver does not outlive the visible activity; onResume
		// registers a new one.
		unregisterReceiver(progressReceiver);
		pd.dismiss();
	}

	public void onRefresh() {
		System.out.println("onRefresh");
		// A new dialog is built on each refresh; the listeners read the field pd when they run, so
		// they always use the newest dialog.
		pd = new ProgressDialog(context);
		pd.setMessage("请稍候...");
		pd.setCancelable(true);
		// Cancelling the dialog cancels the request held in async, which is the most recent list
		// request.
		pd.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (async != null)
					async.cancel();
			}
		});
		this.initTitle(title);
		this.initData(adListView.getList());

	}
	
	/** Rebuilds the screen when the orientation changes. */
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		try {
			// Both branches rebuild the whole layout through onCreate and then reload page 1; any
			// other orientation leaves the screen as it is, and an exception during the rebuild is
			// swallowed.
			if (this.getResources().getConfiguration().orientation
					== Configuration.ORIENTATION_LANDSCAPE) {
				this.onCreate(null);
				this.onRefresh(); // 重建后的列表重新加载数据
			} else if (this.getResources().getConfiguration().orientation
					== Configuration.ORIENTATION_PORTRAIT) {
				this.onCreate(null);
				this.onRefresh(); // 重建后的列表重新加载数据
			}
		} catch (Exception e) {
			
		}

	}

	private void initTitle(final TitleView title) {
		// The balance is shown in the title only when both startjifenwallAd and appshowjifenAd are
		// set; otherwise the title keeps "精品推荐".
		if ((SDK.startjifenwallAd == true)
				&& (SDK.appshowjifenAd == true)) {
			// 积分在后台线程查询，标题在UI线程设置
			new Thread() {
				@Override
				public void run() {
					final int jifen = JIFEN.queryJifen(getApplicationContext());
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Header TextView.
							title.getText().setText(
									"我的" + SDK.currencynameAd + "总额是：" + jifen);
						}
					});
				}
			}.start();
		}
	}

	@Override
	public void onAttachedToWindow() {
		showProgress = true;
	}

	@Override
	public void onDetachedFromWindow() {
		showProgress = false;
	}

	private void download(int advertiseidAd, final String sofename) {
		if (downloadurl != null) {
			Toast.makeText(context, "开始下载 '" + sofename + "'应用", 200).show();
			Uri uri = Uri.parse(downloadurl);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);

		} else {
			AsyncSDKAPI downloadapi;

			// Asks the server for the ad's download path; the result goes to
			// AdDetailActivity.DownloadApkTask, which reports progress through
			// downloadProgressBar.
			downloadapi = SDKAPI.getAdDownloadpath(
					this.getApplicationContext(), advertiseidAd, entranceid);
			downloadapi.getAsyncData(
					new AsyncListener() {
						@Override
						public void onStateChange(
								AsyncData asyncData,
								int state, Object args,
								Object syncHolder) {
							Log.i(getClass().getName(),
									"onStateChange>>>" + state);
							switch (state) {
							case AsyncData.STATE_SYNC_LOADING: {
								if (showProgress) {
									pd.show();
								}
							}
								break;
							case AsyncData.STATE_SYNC_MEMCACHE:
							case AsyncData.STATE_SYNC_FILECACHE:
							case AsyncData.STATE_ASYNC_REMOTE: {

								System.out.println(((HttpResult) args).getData());

								String downloadurl = (String) ((HttpResult) args).getData();

								if (downloadurl != null) {
									Log.i("-----", downloadurl);
									pd.hide();
									// The task gets the app name, the context and the shared
									// progress bar, and it receives the URL both as a field and as
									// the execute argument.
									AdDetailActivity.DownloadApkTask downloadApkTask = new AdDetailActivity.DownloadApkTask();
									downloadApkTask.sofename = sofename;
									downloadApkTask.context = context;
									downloadApkTask.downloadProgressBar = downloadProgressBar;
									downloadApkTask.url = downloadurl;
									downloadApkTask.execute(downloadurl);
								} else
									Log.e("-----", "null content");

								if (showProgress) {
									pd.hide();
								}
							}
								break;
							case AsyncData.STATE_ASYNC_ERROR: {
								Log.e("-----", args.toString());
								Toast.makeText(context, args.toString(), 2000)
										.show();
								if (showProgress) {
									pd.hide();
								}
							}
								break;
							}
						}
					}, null);
		}
	}

	private void initData(final ListView list) {
		System.out.println("init Data");
		// Paging restarts at 1 before the request, so the next-page clicks that follow continue
		// from page 2.
		pagenum = 1;
		async = SDKAPI.getAdList(
				getApplicationContext(), pagenum, pagesize, entranceid);
		async.getAsyncData(new AsyncListener() {
			@Override
			public void onStateChange(
					AsyncData asyncData, int state,
					Object args,
					Object syncHolder) {
				Log.i(getClass().getName(), "onStateChange>>>" + state);
				switch (state) {
				case AsyncData.STATE_SYNC_LOADING: {
					if (showProgress) {
						pd.show();
					}
				}
					break;
				case AsyncData.STATE_SYNC_MEMCACHE:
				case AsyncData.STATE_SYNC_FILECACHE:
				case AsyncData.STATE_ASYNC_REMOTE: {
					array = (JSONArray) ((HttpResult) args).getData();
					if (array != null) {
						Log.i("-----", array.toString());
						JSONArray nArray = new JSONArray();
						// Copies only the first pagesize entries: for an index past the end,
						// JSONArray.get throws JSONException, which is caught, so a 9-entry
						// response gives 9 rows and a 20-entry response is cut to 15.
						for (int i = 0; i < pagesize; i++) {
							try {
								nArray.put(array.get(i));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						array = nArray;// 赋值给array

						// A new adapter is built on every load and reads array, which now holds
						// the trimmed page.
						adItemAdapter = new AdItemAdapter(list);

						// 如果项数达到每页行数，显示下一页
						if(adItemAdapter != null && adItemAdapter.getCount() >= pagesize) {
							footerView.setVisibility(View.VISIBLE);
						} else {
							footerView.setVisibility(View.GONE);
						}
						
						list.setAdapter(adItemAdapter);

					} else
						Log.e("-----", "null content");
					if (showProgress) {
						pd.hide();
					}
				}
					break;
				case AsyncData.STATE_ASYNC_ERROR: {
					if (args != null) {
						Log.e("-----", args.toString());
						Toast.makeText(context, args.toString(), 2000).show();
					}
					if (showProgress) {
						pd.hide();
					}
				}
					break;
				}
			}
		}, null);
		// A click opens AdDetailActivity with the clicked row's advertiseidAd and the entrance id;
		// position indexes directly into array.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(AdListActivity.this,
						AdDetailActivity.class);
				try {
					intent.putExtra("advertiseidAd", array.getJSONObject(
							position).getInt("advertiseidAd"));
					intent.putExtra("entranceid", entranceid);
					AdListActivity.this.startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Builds one AdListItemView per row from array; newItemData produces four values in the same
	 * order as the four views from newItemViewHolder: icon, title, description and points.
	 */
	private class AdItemAdapter extends ItemAdapter {

		/**
		 * One listener is shared by every row's download button; it finds the row from the
		 * position that bind stores in the button's tag.
		 */
		OnClickListener itemDownloadOnClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only one download runs at a time: while a DownloadApkTask is running, further
				// clicks only show a toast.
				if(AdDetailActivity.DownloadApkTask.isRunning()) {
					Toast.makeText(getApplicationContext(), "有任务正在下载，请稍候再试", Toast.LENGTH_SHORT).show();
					return;
				}
				int position = (Integer) v.getTag();
				try {
					JSONObject jo = array.getJSONObject(position);
					AdListActivity.this.download(
							jo.getInt("advertiseidAd"),
							jo.getString("softnameAd"));
				} catch (JSONException e) {
					Toast.makeText(context, e.toString(), 200).show();
				}
			}
		};

		private BitmapDrawable defaultIcon;

		/**
		 * 构造项视图的适配器对象。
		 * 
		 * @param container
		 *            容纳项视图的容器。
		 */
		public AdItemAdapter(View container) {
			super(container);

			// The default icon bitmap is wrapped once per adapter and reused for every row.
			defaultIcon = new BitmapDrawable(SDK.getDefaultIconBitmap(context));
		}

		@Override
		public int getCount() {
			// The row count follows array directly, so rows appended by the next-page handler
			// appear after notifyDataSetChanged.
			return array.length();
		}

		@Override
		public View newItemView(int position) {
			RelativeLayout v = new AdListItemView(context);
			// The row height is 82 dp converted to pixels for this screen's density.
			v.setLayoutParams(new AbsListView.LayoutParams(
					LayoutParams.MATCH_PARENT, PixelsUtil.convertDipToPx(AdListActivity.this, 82)));
			return v;
		}

		@Override
		public Object[] newItemData(int position) {
			JSONObject jo;

			// If a field is missing, the JSONException leaves the remaining slots null while the
			// fields already read are kept.
			Object[] objs = new Object[4];
			try {
				jo = array.getJSONObject(position);

				objs[0] = new AsyncBitmap(
						jo.getString("softiconAd"), ENV.getGlobalFileCache());
				// The name is shortened by TextUtil.truncate2 with a limit of 10 and a ".."
				// suffix.
				objs[1] = TextUtil.truncate2(jo.getString("softnameAd"),
						10, "..");
				objs[2] = jo.getString("publishwordAd");
				// For example, a scoreAd of "50" gives "安装获得50" followed by the currency name.
				objs[3] = "安装获得" + jo.getString("scoreAd") + SDK.currencynameAd;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return objs;
		}

		@Override
		public View[] newItemViewHolder(int position, View view) {
			View[] holder = { view.findViewById(AdListItemView.ID_ICON),
					view.findViewById(AdListItemView.ID_TITLE),
					view.findViewById(AdListItemView.ID_DESC),
					view.findViewById(AdListItemView.ID_JIFEN) };
			return holder;
		}

		protected void bind(int position, View convertView,
				Object[] itemData, View[] holder) {

			ImageView icon = (ImageView) convertView
					.findViewById(AdListItemView.ID_ICON);
			// The default icon is set before super.bind runs, so every bound row starts from the
			// default icon.
			icon.setImageDrawable(defaultIcon);

			ListItemButton download = (ListItemButton) convertView
					.findViewById(AdListItemView.ID_DOWNLOAD);
			download.setOnClickListener(itemDownloadOnClickListener);
			// The tag is rewritten on every bind, so the shared listener reads the position this
			// view currently shows.
			download.setTag(position);

			super.bind(position, convertView, itemData, holder);
		}
	}
	
	
	@Override
	protected void onDestroy() {
		// The dialog is dismissed so it is not left attached to a finished activity.
		pd.dismiss();
		super.onDestroy();
	}
	
	
}
