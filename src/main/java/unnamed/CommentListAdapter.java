/*
 * Binds comments to short rows that hold a nick, the content, a reply count and either a badge or
 * a star bar, using the same holder-in-tag reuse as the full comment adapter. While emptyState is
 * set, each position instead gets a new, untagged text view carrying the no-comment message. The
 * tag check in the row branch keeps that text view from being reused as a comment row.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.ui.StarBar;
import com.cyvino.taobao.demo.m1.vo.CommentInfo;
import com.google.chinese.ly.util.Utils;
import com.nordalia.widget.ArrayAdapter;

public class CommentListAdapter extends ArrayAdapter<CommentInfo> {

	private Context context;
	/**
	 * One per adapter (a page without comments must not take another page's state). While true,
	 * every position renders the empty-state text.
	 */
	public boolean emptyState = false;
	private final int starWidth;
	private final int starHeight;

	public CommentListAdapter(Context context) {
		super(context);
		this.context = context;
		
		
		// The 16dp star size is converted to pixels once, for all binds.
		starWidth = Utils.dip2px(context, 16);
	    starHeight = Utils.dip2px(context, 16);
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		if (emptyState) {
			// Built fresh on each call and never tagged. MATCH_PARENT on both axes lets it fill
			// the list, with a minimum height of 50dp.
			TextView emptyView = new TextView(context);
			emptyView.setText(R.string.product_ingjing_no_comment);
			AbsListView.LayoutParams pl = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
			emptyView.setGravity(Gravity.CENTER_VERTICAL);
			emptyView.setLayoutParams(pl);
			emptyView.setMinHeight(Utils.dip2px(mContext, 50));
			// These padding values are raw pixels, not converted from dp.
			emptyView.setPadding(15, 10, 10, 10);
			return emptyView;
		} else {

			// Short comment row: nick, content, reply count and badge or stars. There is no time
			// and no avatar.
			// The empty-state text has no holder, so it is not reused as a comment row.
			if (convertView == null || convertView.getTag() == null) {
				convertView = mInflater.inflate(
						R.layout.listitem_comment_short, null);
				CommentListHolder holder = new CommentListHolder(this);
				holder.badgeView = (ImageView) convertView
						.findViewById(R.id.taobao_badge);
				// The content view is looked up by a numeric id rather than a named R field.
				holder.contentView = (TextView) convertView
						.findViewById(2131492979);
				holder.nickView = (TextView) convertView.findViewById(R.id.nick);
				holder.replyCountView = (TextView) convertView
						.findViewById(R.id.reply_count);
				holder.starBar = (StarBar) convertView
						.findViewById(R.id.comment_ratingbar);
				convertView.setTag(holder);
			}
			CommentListHolder holder = (CommentListHolder) convertView
					.getTag();
			CommentInfo info = list.get(position);
			holder.nickView.setText(info.getAppClientusernickname() + ":");
			holder.contentView.setText(info.getAppContent());
			// A null or empty reply count falls back to "0".
			String replyCount = info.getReplytimes();
			if (replyCount == null || replyCount.equals("")) {
				replyCount = "0";
			}
			holder.replyCountView.setText(replyCount);
			// Badge rows hide the star bar. Other rows hide the badge and show stars only for a
			// nonzero score, configured with 5 stars and the score as the value.
			if (info.getAppSource().equals("taobao")) {
				holder.badgeView.setVisibility(View.VISIBLE);
				holder.starBar.setVisibility(View.GONE);
			} else {
				holder.badgeView.setVisibility(View.GONE);
				holder.starBar.setVisibility(View.VISIBLE);
				int score = info.getAppScore();
				if (score!=0) {
					holder.starBar.configure(R.drawable.star_checked_16, starWidth, starHeight,
							5, score);

					holder.starBar.setVisibility(View.VISIBLE);
				}
	            else {
					holder.starBar.setVisibility(View.GONE);
				}
			}
			
			return convertView;
		}
	}
}
