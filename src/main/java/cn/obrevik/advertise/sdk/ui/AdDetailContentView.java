/*
 * Builds a scrollable ad detail page in code and fills it from an ad JSON object. The constructor
 * creates one RelativeLayout holding four stacked sections: header, description, screenshot
 * gallery and footer. Each section is placed BELOW the previous one by its id. setAD then writes
 * the icon, name, tip, description and gallery images into child views kept as fields. The host
 * attaches click handling to the two download buttons through the getters, and both buttons take
 * their pressed and default look from getSelector.
 */
package cn.obrevik.advertise.sdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.obrevik.advertise.sdk.SDK;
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

public class AdDetailContentView extends ScrollView {
	
	/**
	 * Section ids only serve as anchors for the BELOW rules between children of content, so each
	 * must differ from the others in that parent.
	 */
	private static int ID_HEAD = 100;
	private static int ID_DESC = 101;
	private static int ID_GALLERY = 102;
	private static int ID_FOOTER = 103;
	
	private static int ID_HEAD_ICON = 1001;
	private static int ID_HEAD_NAME = 1002;
	private static int ID_HEAD_DOWN = 1003;
	private static int ID_HEAD_BTN_DOWN = 1004;
	private static int ID_HEAD_TIP = 1005;
	private static int ID_DESC_TITLE = 1006;
	private static int ID_DESC_TEXT = 1007;
	private static int ID_GALLERY_GALLERY = 1008;
	private static int ID_FOOTER_BTN_DOWN = 1009;
	
	private RelativeLayout content;
	private RelativeLayout head;
	private RelativeLayout desc;
	private RelativeLayout gallery;
	private RelativeLayout footer;

	private ImageView head_icon;
	private TextView head_name;
	private TextView head_down;
	private TextView head_tip;
	private Button head_btn_down;

	private TextView desc_title;
	private TextView desc_text;

	private Gallery gallery_gallery;
	
	private Button footer_btn_down;
	
	/**
	 * Returned so the host can set a click listener; this class registers none itself.
	 */
	public Button getButtonHeadDown(){
		return head_btn_down;
	}
	
	public Button getButtonFootDown(){
		return footer_btn_down;
	}
	
	public AdDetailContentView(Context context) {
		super(context);
		RelativeLayout.LayoutParams lp;
		StateListDrawable btn_down_selector;
		// ScrollView accepts a single direct child, so every section goes into this one layout,
		// which is added at the end of the constructor.
		content = new RelativeLayout(context);
		{
			{
				// The header has a fixed 104dp height; its children are positioned within it, and
				// the tip is aligned to its bottom edge.
				lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, PixelsUtil.convertDipToPx(getContext(), 104));
				lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				head = new RelativeLayout(context);
				head.setBackgroundDrawable(new BitmapDrawable(SDK.getDetailHeadBGBitmap(context)));
				head.setLayoutParams(lp);
				head.setId(ID_HEAD);

				{
					{
						lp = new RelativeLayout.LayoutParams(PixelsUtil.convertDipToPx(getContext(), 57), PixelsUtil.convertDipToPx(getContext(), 57));
						lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						lp.setMargins(24, 16, 8, 16);
						head_icon = new ImageView(context);
						head_icon.setLayoutParams(lp);
						// The default icon is set as background; setAD later places the downloaded
						// bitmap as the image on top of it.
						head_icon.setBackgroundDrawable(new BitmapDrawable(SDK.getDefaultIconBitmap(context)));
						head_icon.setId(ID_HEAD_ICON);
					}
					{
						lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						lp.addRule(RelativeLayout.RIGHT_OF, ID_HEAD_ICON);
						lp.setMargins(2, 16, 16, 8);
						head_name = new TextView(context);
						head_name.setLayoutParams(lp);
						head_name.setTextColor(0xFFFFFFFF);
						head_name.setTextSize(16);
						head_name.setId(ID_HEAD_NAME);
					}
					{
						lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						lp.addRule(RelativeLayout.BELOW, ID_HEAD_NAME);
						lp.addRule(RelativeLayout.RIGHT_OF, ID_HEAD_ICON);
						lp.setMargins(8, 0, 24, 0);
						head_down = new TextView(context);
						head_down.setLayoutParams(lp);
						head_down.setTextColor(0xFFFFFFFF);
						head_down.setTextSize(16);
						head_down.setId(ID_HEAD_DOWN);
					}
					{
						lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						// Centred along the bottom of the header and kept to one line, because the
						// fixed header height leaves no room for wrapping.
						lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
						lp.setMargins(0, 0, 16, 0);
						head_tip = new TextView(context);
						head_tip.setLayoutParams(lp);
						head_tip.setTextColor(0xFF222222);
						head_tip.setTextSize(16);
						head_tip.setId(ID_HEAD_TIP);
						head_tip.setLines(1);
					}
					{
						lp = new RelativeLayout.LayoutParams(PixelsUtil.convertDipToPx(getContext(), 61), PixelsUtil.convertDipToPx(getContext(), 32));
						lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						lp.setMargins(0, 24, 16, 0);
						head_btn_down = new Button(context);
						head_btn_down.setLayoutParams(lp);
						head_btn_down.setTextColor(0xFFFFFFFF);
						head_btn_down.setText("下载");
						head_btn_down.setPadding(0, 0, 0, 0);
						btn_down_selector = getSelector(new BitmapDrawable(SDK.getBtnDefaultBitmap(context)), new BitmapDrawable(SDK.getBtnPressedBitmap(context)));
						head_btn_down.setBackgroundDrawable(btn_down_selector);
						head_btn_down.setId(ID_HEAD_BTN_DOWN);
					}
					head.addView(head_icon);
					head.addView(head_name);
					head.addView(head_down);
					head.addView(head_tip);
					head.addView(head_btn_down);
				}
			}
			{
				lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.BELOW, ID_HEAD);
				desc = new RelativeLayout(context);
				desc.setBackgroundColor(0xFFF7F7F7);
				desc.setLayoutParams(lp);
				desc.setId(ID_DESC);
				// Padding is in raw pixels; this section wraps its content, so the description
				// length decides how far the gallery is pushed down.
				desc.setPadding(24, 12, 24, 12);

				{
					{
						lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						lp.setMargins(0, 0, 0, 12);
						desc_title = new TextView(context);
						desc_title.setLayoutParams(lp);
						desc_title.setId(ID_DESC_TITLE);
						desc_title.setTextColor(0xFF0079FF);
						desc_title.setTextSize(18);
						desc_title.setText("功能简介：");
					}
					{
						lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						lp.addRule(RelativeLayout.BELOW, ID_DESC_TITLE);
						desc_text = new TextView(context);
						desc_text.setLayoutParams(lp);
						desc_text.setTextColor(0xFF222222);
						desc_text.setTextSize(16);
						desc_text.setId(ID_DESC_TEXT);
					}
					desc.addView(desc_title);
					desc.addView(desc_text);
				}
			}
			{
				lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, PixelsUtil.convertDipToPx(getContext(), 280));
				lp.addRule(RelativeLayout.BELOW, ID_DESC);
				gallery = new RelativeLayout(context);
				gallery.setBackgroundDrawable(SDK.getGalleryBGDrawable(context));
				gallery.setLayoutParams(lp);
				gallery.setId(ID_GALLERY);

				{
					{
						lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						lp.addRule(RelativeLayout.CENTER_IN_PARENT);
						lp.setMargins(12, 12, 12, 12);
						gallery_gallery = new Gallery(context);
						gallery_gallery.setLayoutParams(lp);
						gallery_gallery.setSpacing(16);
						gallery_gallery.setId(ID_GALLERY_GALLERY);
					}
					gallery.addView(gallery_gallery);
				}
			}
			{
				lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.BELOW, ID_GALLERY);
				footer = new RelativeLayout(context);
				footer.setBackgroundColor(0xFFF7F7F7);
				footer.setLayoutParams(lp);
				footer.setId(ID_FOOTER);
				// Padding converted from dip, e.g. 10dp at density 1.5 gives 15px on each side.
				int padding = PixelsUtil.convertDipToPx(getContext(), 10);
				footer.setPadding(padding, padding, padding, padding);

				{
					{
						lp = new RelativeLayout.LayoutParams(PixelsUtil.convertDipToPx(getContext(), 128), PixelsUtil.convertDipToPx(getContext(), 42));
						lp.addRule(RelativeLayout.CENTER_IN_PARENT);
						footer_btn_down = new Button(context);
						footer_btn_down.setLayoutParams(lp);
						footer_btn_down.setTextColor(0xFFFFFFFF);
						footer_btn_down.setTextSize(20);
						footer_btn_down.setText("立即下载");
						footer_btn_down.setPadding(0, 0, 0, 0);
						// A second selector is built instead of reusing the header's, so the two
						// buttons don't share one drawable whose state would follow both.
						btn_down_selector = getSelector(new BitmapDrawable(SDK.getBtnDefaultBitmap(context)), new BitmapDrawable(SDK.getBtnPressedBitmap(context)));
						footer_btn_down.setBackgroundDrawable(btn_down_selector);
						footer_btn_down.setId(ID_FOOTER_BTN_DOWN);
					}
					footer.addView(footer_btn_down);
				}
			}
			content.addView(head);
			content.addView(desc);
			content.addView(gallery);
			content.addView(footer);
		}
		addView(content);
	}

	/**
	 * Any missing or mistyped key throws JSONException, which is only printed. Every step after
	 * the failing one is skipped, while earlier steps keep their new values.
	 */
	public void setAD(JSONObject ad) {
		try {

			head_icon.setBackgroundDrawable(new BitmapDrawable(SDK.getDefaultIconBitmap(getContext())));
			AsyncBitmap ab = new AsyncBitmap(ad.getString("softiconAd"), ENV.getGlobalFileCache());
			// head_icon is passed as the sync holder and handed back to the listener, which casts
			// it. Null data is ignored; for each listed state, cached or remote, the bitmap is set
			// as the image.
			ab.getAsyncData(new AsyncListener() {
				public void onStateChange(AsyncData asyncData, int state, Object data, Object syncHolder) {
					ImageView iv = (ImageView) syncHolder;
					if (data != null){
						switch(state){
						case AsyncData.STATE_SYNC_DEFAULT:
						case AsyncData.STATE_SYNC_LOADING:
						case AsyncData.STATE_SYNC_MEMCACHE:
						case AsyncData.STATE_SYNC_FILECACHE:
							iv.setImageBitmap((Bitmap) data);
							break;
						case AsyncData.STATE_ASYNC_REMOTE:
							iv.setImageBitmap((Bitmap) data);
							break;
							
						}
					}
				}
			}, head_icon);

			// The name is shortened with TextUtil.truncate2 using a limit of 10 and the suffix
			// "..".
			head_name.setText(TextUtil.truncate2(ad.getString("softnameAd"), 10, ".."));

			// Read before the branch, so a missing publishwordAd aborts the method even when the
			// score text is shown instead.
			String publishword = ad.getString("publishwordAd");
			// When both SDK flags are set, the tip shows the fixed prefix, scoreAd and
			// SDK.currencynameAd in red; e.g. scoreAd 50 puts "50" before the currency name.
			// Otherwise the publish word is shown.
			if( SDK.startjifenwallAd && SDK.appshowjifenAd ){
				head_tip.setTextColor(0xFFEE0000);
				head_tip.setText("立即安装即获取" + ad.getInt("scoreAd") + SDK.currencynameAd);
			}else{
				head_tip.setText(publishword);
			}

			desc_text.setText(ad.getString("softdescriptionAd"));

			// softimgsAd holds a JSON array encoded as a string, so it is parsed a second time.
			// imgs is final because the adapter reads it for each position.
			final JSONArray imgs = new JSONArray(ad.getString("softimgsAd"));

			gallery_gallery.setAdapter(new ItemAdapter(gallery_gallery) {

				@Override
				public int getCount() {
					return imgs.length();
				}

				@Override
				public View newItemView(int position) {
					return new ImageView(AdDetailContentView.this.getContext());
				}

				@Override
				public Object[] newItemData(int position) {
					Object[] objs = new Object[1];
					try {
						// Each item gets its own AsyncBitmap for the URL at its position. If that
						// entry is not a string, the exception is printed and the slot stays null.
						objs[0] = new AsyncBitmap(imgs.getString(position), ENV.getGlobalFileCache(), 1);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					return objs;
				}

				@Override
				public View[] newItemViewHolder(int position, View view) {
					View[] holder = { view };
					return holder;
				}
			});

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A StateListDrawable uses the first entry whose states all match the view's current states,
	 * so the order here decides the result. A pressed, enabled button matches the first entry and
	 * shows drawablePressed. An enabled button that is neither pressed nor focused skips the first
	 * two and gets drawableDefault from the third. A disabled but focused one reaches the fourth,
	 * and the empty set catches all else.
	 */
	private StateListDrawable getSelector(Drawable drawableDefault, Drawable drawablePressed) {
		StateListDrawable ret = new StateListDrawable();
		ret.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, drawablePressed);
		ret.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused }, drawablePressed);
		ret.addState(new int[] { android.R.attr.state_enabled }, drawableDefault);
		ret.addState(new int[] { android.R.attr.state_focused }, drawablePressed);
		ret.addState(new int[] {}, drawableDefault);
		return ret;
	}
}
