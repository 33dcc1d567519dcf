/*
 * Builds a list screen in code: a TitleView at the top, a 40dp footer bar at the bottom and a
 * ListView filling the space between them. The footer holds a left and a right text button, with a
 * one-pixel divider beside each. Callers reach these parts through the getters to set titles,
 * adapters and click listeners.
 */
package cn.obrevik.advertise.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obrevik.advertise.sdk.SDK;
import com.nordalia.utils.PixelsUtil;

public class AdListView extends RelativeLayout {
	
	private static int ID_TITLE = 100;
	private static int ID_LIST = 101;
	private static int ID_FOOTER = 102;
	private static int ID_FOOTER_LEFT_BTN = 1010;
	private static int ID_FOOTER_RIGHT_BTN = 1020;

	protected RelativeLayout footer;
	protected Button footerLeftBtn;
	protected Button footerRightBtn;

	/**
	 * Removes the background and applies the text size and colour, so the footer buttons read as
	 * plain text on the bar image. It is static, so it can style any TextView or Button.
	 */
	public static void setButtonStyle(TextView tv) {
		tv.setBackgroundDrawable(null);
		tv.setTextSize(15);
		tv.setTextColor(Color.parseColor("#CD8F0A"));
	}

	protected TitleView title;
	protected ListView list;

	public AdListView(Context context) {
		super(context);
		RelativeLayout.LayoutParams lp, lp1, lp2, lp3, lp4, lp5, lp6;

		setFocusable(true);
		setFocusableInTouchMode(true);
		setBackgroundColor(0xFFFFFFFF);

		{

			{
				lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				title = new TitleView(context);
				title.setLayoutParams(lp);
				title.setId(ID_TITLE);
			}
			{

				lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, PixelsUtil.convertDipToPx(getContext(), 40));
				lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

				footer = new RelativeLayout(context);
				footer.setLayoutParams(lp1);
				footer.setBackgroundDrawable(new BitmapDrawable(SDK.getBottombarBitmap(context)));
				footer.setId(ID_FOOTER);

				lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// The left button is vertically centred against the left edge; the right button
				// mirrors it on the right.
				lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				lp2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				footerLeftBtn = new Button(context);
				footerLeftBtn.setId(ID_FOOTER_LEFT_BTN);
				setButtonStyle(footerLeftBtn);
				footer.addView(footerLeftBtn, lp2);

				lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				lp3.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				footerRightBtn = new Button(context);
				footerRightBtn.setId(ID_FOOTER_RIGHT_BTN);
				setButtonStyle(footerRightBtn);
				footer.addView(footerRightBtn, lp3);

				// One pixel wide and as tall as the footer, placed just right of the left button;
				// the second divider sits left of the right button.
				lp4 = new RelativeLayout.LayoutParams(1, RelativeLayout.LayoutParams.FILL_PARENT);
				lp4.addRule(RelativeLayout.RIGHT_OF, ID_FOOTER_LEFT_BTN);
				ImageView sp = new ImageView(context);
				sp.setBackgroundDrawable(new BitmapDrawable(SDK.getDividedBitmap(context)));
				footer.addView(sp, lp4);

				lp5 = new RelativeLayout.LayoutParams(1, RelativeLayout.LayoutParams.FILL_PARENT);
				lp5.addRule(RelativeLayout.LEFT_OF, ID_FOOTER_RIGHT_BTN);
				ImageView sp1 = new ImageView(context);
				sp1.setBackgroundDrawable(new BitmapDrawable(SDK.getDividedBitmap(context)));
				footer.addView(sp1, lp5);

			}

			{
				lp6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				lp6.addRule(RelativeLayout.BELOW, ID_TITLE);
				// The list sits between title and footer. The add order below affects drawing only.
				lp6.addRule(RelativeLayout.ABOVE, ID_FOOTER);
				list = new ListView(context);
				list.setLayoutParams(lp6);
				list.setId(ID_LIST);
				// A zero divider height removes the lines between rows.
				list.setDividerHeight(0);
				// A transparent cache colour hint stops scrolling from painting a solid colour
				// over the white background.
				list.setCacheColorHint(0);
			}
			this.addView(title);
			this.addView(footer);
			this.addView(list);
		}

	}

	public TitleView getTitle() {
		return title;
	}

	public ListView getList() {
		return list;
	}

	public RelativeLayout getFooter() {
		return footer;
	}

	/**
	 * Only the field changes. The footer already added to the layout stays in place, and the list
	 * stays anchored to it through ID_FOOTER.
	 */
	public void setFooter(RelativeLayout footer) {
		this.footer = footer;
	}

	public Button getFooterLeftBtn() {
		return footerLeftBtn;
	}

	/**
	 * As with setFooter, the button shown in the footer is not replaced.
	 */
	public void setFooterLeftBtn(Button footerLeftBtn) {
		this.footerLeftBtn = footerLeftBtn;
	}

	public Button getFooterRightBtn() {
		return footerRightBtn;
	}

	/**
	 * Reassigns only the field; the right button already in the footer stays.
	 */
	public void setFooterRightBtn(Button footerRightBtn) {
		this.footerRightBtn = footerRightBtn;
	}

}
