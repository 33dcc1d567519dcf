/*
 * Stacks a TitleView at the top and an AdDetailContentView filling the space below it. setAD is
 * forwarded to the content, so callers fill the page through this outer view.
 */
package cn.obrevik.advertise.sdk.ui;

import android.content.Context;
import android.widget.RelativeLayout;

import org.json.JSONObject;

public class AdDetailView extends RelativeLayout{
	private static int ID_TITLE = 100;
	private static int ID_CONTENT = 101;
	
	protected TitleView title;
	protected AdDetailContentView content;
	
	public AdDetailView(Context context) {
		super(context);
		RelativeLayout.LayoutParams lp;
		// Focusable even in touch mode, so the layout itself can take focus.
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
				lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				// The content fills the height left under the title, and scrolling happens inside
				// it, so the title stays in place.
				lp.addRule(RelativeLayout.BELOW, ID_TITLE);
				content = new AdDetailContentView(context);
				content.setLayoutParams(lp);
				content.setId(ID_CONTENT);
			}
			this.addView(title);
			this.addView(content);
		}
		
	}
	
	/**
	 * Only fills the content; the title text is set through getTitle.
	 */
	public void setAD(JSONObject ad){
		content.setAD(ad);
	}
	
	public TitleView getTitle() {
		return title;
	}

	public AdDetailContentView getContent() {
		return content;
	}

}
