/*
 * Row binder for the my-comments list. Each call reuses the recycled row or inflates a new one,
 * then fills it from the CommentInfo at that position. The reply line's visibility is set on every
 * bind, and the picture goes through the shared ImageLoader unless the no-image setting is on.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.vo.CommentInfo;
import com.nordalia.widget.ArrayAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我的评论 rows: product picture and name, my comment and its time, and the latest reply (with the
 * reply count) when there is one.
 */
public class MyCommentAdapter extends ArrayAdapter<CommentInfo> {

	private ImageLoader imageLoader;

	public MyCommentAdapter(Context context) {
		super(context);
		// The loader is fetched once per adapter from the shared helper, using the adapter's
		// context.
		imageLoader = ImageLoaderHelper.getImageLoader(this.mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.my_comment_item, null);
		}
		// The position must lie within the list held by the base adapter.
		CommentInfo info = list.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(info.getAppProductname());
		((TextView) convertView.findViewById(R.id.comment_content)).setText(info.getAppContent());
		((TextView) convertView.findViewById(R.id.time)).setText(info.getAppAddtime());
		TextView replyView = (TextView) convertView.findViewById(R.id.my_comment_reply);
		// Both branches set the visibility, because a recycled row may arrive with either state
		// left by an earlier item.
		if (info.isAppIsreply()) {
			// The format string receives three values in order: the reply count, the reply content
			// and the reply time.
			replyView.setText(mContext.getString(R.string.my_comment_reply, info.getReplytimes(),
					info.getAppReplycontent(), info.getAppReplytime()));
			replyView.setVisibility(View.VISIBLE);
		} else {
			replyView.setVisibility(View.GONE);
		}
		// The setting is read at each bind, so a change affects only rows bound afterwards.
		if (!SettingsPrefs.noImg) {
			imageLoader.displayImage(info.getAppProductpic(),
					(ImageView) convertView.findViewById(R.id.product_image), ImageLoaderHelper.options);
		}
		return convertView;
	}
}
