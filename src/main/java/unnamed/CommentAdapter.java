/*
 * Binds comment records to recycled list rows. The first bind of a row inflates the layout and
 * stores a CommentHolder as the row's tag; every later bind reads that holder back and refills its
 * views from the item at that position. Rows from one source show a badge in place of stars, and
 * other rows show a five-star bar only when their score is nonzero. Avatars load through the
 * shared image loader unless the global no-image setting is on, and a missing URL gets a
 * placeholder drawable.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.ui.StarBar;
import com.cyvino.taobao.demo.m1.vo.CommentInfo;
import com.google.chinese.ly.util.Utils;
import com.nordalia.widget.ArrayAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CommentAdapter extends ArrayAdapter<CommentInfo> {

    private final Context context;
    /**
     * Obtained once per adapter from ImageLoaderHelper, using the base class context, and reused
     * for every row.
     */
    private ImageLoader imageLoader;
    private final int starWidth;
    private final int starHeight;

    public CommentAdapter(Context context) {
        super(context);
        this.context = context;

        imageLoader = ImageLoaderHelper.getImageLoader(this.mContext);

        // The 16dp star size is converted to pixels once here rather than on every bind.
        starWidth = Utils.dip2px(context, 16);
        starHeight = Utils.dip2px(context, 16);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {

            // Runs only for a brand-new row. Recycled rows reuse the holder stored as the tag
            // below, so the findViewById lookups happen once per row view.
            convertView = mInflater.inflate(R.layout.listitem_comment, null);
            CommentHolder holder = new CommentHolder(this);
            holder.avatarView = (ImageView) convertView
                    .findViewById(R.id.comment_avatar);
            holder.contentView = (TextView) convertView
                    .findViewById(R.id.comment_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.nickView = (TextView) convertView.findViewById(R.id.nick);
            holder.replyCountView = (TextView) convertView
                    .findViewById(R.id.reply_count);
            holder.starBar = (StarBar) convertView
                    .findViewById(R.id.comment_ratingbar);
            holder.taobaoBadgeView = (ImageView) convertView
                    .findViewById(R.id.taobao_badge);

            convertView.setTag(holder);
        }
        CommentHolder holder = (CommentHolder) convertView.getTag();
        CommentInfo info = list.get(position);
        holder.timeView.setText(info.getAppAddtime());
        holder.nickView.setText(info.getAppClientusernickname() + ":");
        holder.contentView.setText(info.getAppContent());
        // A null or empty reply count is shown as "0".
        String replyCount = info.getReplytimes();
        if (replyCount == null || replyCount.equals("")) {
            replyCount = "0";
        }

        // The badge and the star bar never show together: a row from the badge source hides the
        // stars, and any other row hides the badge.
        if (info.getAppSource().equals("taobao")) {
            holder.taobaoBadgeView.setVisibility(View.VISIBLE);
            holder.starBar.setVisibility(View.GONE);
        } else {
            holder.taobaoBadgeView.setVisibility(View.GONE);
            holder.starBar.setVisibility(View.VISIBLE);
            int score = info.getAppScore();
            // A zero score hides the bar. Any other score configures it with the checked-star
            // drawable, the 16dp size, 5 as the star count and the score as the value.
            if (score!=0) {
            	
				holder.starBar.configure(R.drawable.star_checked_16, starWidth, starHeight,
						5, score);

				holder.starBar.setVisibility(View.VISIBLE);
			}
            else {
				holder.starBar.setVisibility(View.GONE);
			}
		}

        holder.replyCountView.setText(replyCount);
        // With the no-image setting on, the avatar view is not touched on this bind.
        if (!SettingsPrefs.noImg) {
            String iconUrl = info.getAppClientusericon();
            if (iconUrl != null && !iconUrl.equals("")) {
                imageLoader.displayImage(iconUrl, holder.avatarView,
                        ImageLoaderHelper.options);
            } else {
                holder.avatarView.setImageResource(R.drawable.groupon_missing_image);
            }
        }
        return convertView;
    }
}
