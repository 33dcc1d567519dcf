/*
 * Builds one row of an ad list in code: an icon on the left, a download button on the right, and
 * between them a title, a one-line description and a score line stacked one under another. Callers
 * fill a row through the setters. The score line is shown only if both SDK score flags were set
 * when the row was created. The row background switches between the default and pressed bitmaps
 * through getSelector.
 */
package cn.obrevik.advertise.sdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obrevik.advertise.sdk.SDK;
import com.nordalia.utils.PixelsUtil;

public class AdListItemView extends RelativeLayout {
	
	/**
	 * These ids anchor the RIGHT_OF, LEFT_OF and BELOW rules among the row's children, so each
	 * must stay distinct.
	 */
	public static int ID_ICON = 1000;
	public static int ID_TITLE = 1001;
	public static int ID_DESC = 1002;
	public static int ID_DOWNLOAD = 1003;
	public static int ID_JIFEN = 1004;
	
	protected ImageView icon;
	protected ListItemButton download;
	protected TextView title;
	protected TextView desc;
	protected TextView jifen;
	
	public AdListItemView(Context context) {
		super(context);
		RelativeLayout.LayoutParams lp;
		setBackgroundDrawable(getSelector(new BitmapDrawable(SDK.getItemBGDefaultBitmap(context)),
				new BitmapDrawable(SDK.getItemBGPressedBitmap(context))));
		// Keeps focus from reaching children such as the download button; in a ListView a
		// focusable child would otherwise stop the row itself from getting clicks and the
		// selection highlight.
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		{
			{
				int margin;
				lp = new RelativeLayout.LayoutParams(PixelsUtil.convertDipToPx(getContext(), 57), PixelsUtil.convertDipToPx(getContext(), 57));
				lp.addRule(RelativeLayout.CENTER_VERTICAL);
				lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				// 10dp is converted once and used on all four sides, e.g. 15px at density 1.5, so
				// the icon column adds 20dp to the icon's 57dp height.
				margin = PixelsUtil.convertDipToPx(getContext(), 10);
				lp.setMargins(margin, margin, margin, margin);
				icon = new ImageView(context);
				icon.setLayoutParams(lp);
				icon.setImageDrawable(new BitmapDrawable(SDK.getDefaultIconBitmap(context)));
				icon.setId(ID_ICON);
			}
			{
				int margin;
				lp = new RelativeLayout.LayoutParams(PixelsUtil.convertDipToPx(getContext(), 51), PixelsUtil.convertDipToPx(getContext(), 30));
				lp.addRule(RelativeLayout.CENTER_VERTICAL);
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				margin = PixelsUtil.convertDipToPx(getContext(), 10);
				lp.setMargins(margin, margin, margin, margin);
				download = new ListItemButton(context,
						new BitmapDrawable(SDK.getBtnDefaultBitmap(context)),
						new BitmapDrawable(SDK.getBtnPressedBitmap(context)));
				download.setText("下载");
				download.setLayoutParams(lp);
				download.setId(ID_DOWNLOAD);
			}
			{
				lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				lp.addRule(RelativeLayout.RIGHT_OF,ID_ICON);
				lp.setMargins(0, PixelsUtil.convertDipToPx(getContext(),8), PixelsUtil.convertDipToPx(getContext(),5), PixelsUtil.convertDipToPx(getContext(),2));
				title = new TextView(context);
				title.setLayoutParams(lp);
				title.setTextSize(16);
				title.setTextColor(0xFF222222);
				title.setText("title");
				title.setId(ID_TITLE);
			}
			{

				lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.BELOW,ID_TITLE);
				lp.addRule(RelativeLayout.RIGHT_OF,ID_ICON);
				// Bounded on both sides, so a long description stops before the button;
				// setMaxLines(1) keeps it to one line.
				lp.addRule(RelativeLayout.LEFT_OF, ID_DOWNLOAD);
				int margin = PixelsUtil.convertDipToPx(getContext(), 5);
				// The top margin is half of the converted 5dp. For example, 10px at density 2
				// gives 5px above and 10px right and below; an odd value loses half a pixel to
				// integer division.
				lp.setMargins(0, margin/2, margin, margin);
				desc = new TextView(context);
				desc.setLayoutParams(lp);
				desc.setTextSize(12);
				desc.setMaxLines(1);
				desc.setTextColor(0xFF555555);
				desc.setText("description ............");
				desc.setId(ID_DESC);
			}
			{
				lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.BELOW,ID_DESC);
				lp.addRule(RelativeLayout.RIGHT_OF,ID_ICON);
				lp.addRule(RelativeLayout.LEFT_OF, ID_DOWNLOAD);
				lp.setMargins(0, 0, 8, 8);
				jifen = new TextView(context);
				jifen.setLayoutParams(lp);
				jifen.setTextSize(12);
				jifen.setMaxLines(1);
				jifen.setTextColor(0xFFEE0000);
				jifen.setText("jifen ............");
				jifen.setId(ID_JIFEN);
				// Hidden by default and shown below only when both flags are on. The flags are
				// read once here, so changing them later does not affect rows already built.
				jifen.setVisibility(View.GONE);
			}
			addView(icon);
			addView(title);
			addView(desc);
			addView(download);
			addView(jifen);
			if( SDK.startjifenwallAd && SDK.appshowjifenAd ){
				jifen.setVisibility(View.VISIBLE);
				
			}
		}
	}

	/**
	 * Replaces the default icon image set in the constructor.
	 */
	public void setIcon(Bitmap bmpIcon){
		icon.setImageBitmap(bmpIcon);
	}
	
	public void setTitle(CharSequence strTitle){
		title.setText(strTitle);
	}
	
	public void setDesc(CharSequence strDesc){
		desc.setText(strDesc);
	}
	/**
	 * The text is set even while the line is GONE; it appears only if the row was built with the
	 * score flags on.
	 */
	public void setJifen(CharSequence strDesc){
		jifen.setText(strDesc);
	}
	
	/**
	 * Same state order as the detail view's selector: pressed or focused while enabled uses
	 * drawablePressed, plain enabled uses drawableDefault, and the empty set is the fallback. The
	 * first matching entry wins.
	 */
	private StateListDrawable getSelector(Drawable drawableDefault,
			Drawable drawablePressed) {

		StateListDrawable ret = new StateListDrawable();
		ret.addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, drawablePressed);
		ret.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_focused }, drawablePressed);
		ret.addState(new int[] { android.R.attr.state_enabled }, drawableDefault);
		ret.addState(new int[] { android.R.attr.state_focused }, drawablePressed);
		ret.addState(new int[] {}, drawableDefault);

		return ret;
	}
}
