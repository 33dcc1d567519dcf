/*
 * Renders comment replies as list rows, each showing the replier's nickname, time, content and
 * avatar. getView reuses recycled row views through a holder stored as the view's tag, then fills
 * that holder from the CommentreplayInfo at the same position in the inherited list. Avatars load
 * through the shared image loader with the helper's common display options.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.CommentReplayActivity;
import com.cyvino.taobao.demo.m1.vo.CommentreplayInfo;
import com.nordalia.widget.ArrayAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CommentReplayAdapter extends ArrayAdapter<CommentreplayInfo>  {

	private ImageLoader imageLoader;
	private Context context;
	final CommentReplayActivity activity;
	public CommentReplayAdapter(CommentReplayActivity activity,Context context) {
		super(context);
		this.activity = activity;
		imageLoader = ImageLoaderHelper.getImageLoader(context);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// Only a freshly inflated row looks up its child views; the holder kept in the tag spares
		// later rebinds those findViewById calls.
		if(convertView==null)
		{
			convertView = mInflater.inflate(R.layout.comment_commentlistitem,null);
			CommentReplayViewHolder holder = new CommentReplayViewHolder(this);
			holder.avatarView = (ImageView)convertView.findViewById(R.id.commentUserHead);
			holder.contentView = (TextView)convertView.findViewById(R.id.commentcontentTextView);
			holder.timeView = (TextView)convertView.findViewById(R.id.commentreplytime);
			holder.nicknameView = (TextView)convertView.findViewById(R.id.replyusernick);
			convertView.setTag(holder);
		}
		CommentReplayViewHolder holder = (CommentReplayViewHolder)convertView.getTag();
		CommentreplayInfo c = list.get(position);
		holder.nicknameView.setText(c.getAppReplyusernick());
		holder.timeView.setText(c.getAppAddtime());
		holder.contentView.setText(c.getAppReplycontent());
		// When SettingsPrefs.noImg is set, the avatar view is not touched at all.
		if (!SettingsPrefs.noImg) {
			// A null or empty icon URL falls back to the default user drawable instead of calling
			// the loader.
			if(c.getAppReplyusericon()!=null&&!c.getAppReplyusericon().equals(""))
			{
				imageLoader.displayImage(c.getAppReplyusericon(), holder.avatarView,
						ImageLoaderHelper.options);
			}else{
				holder.avatarView.setImageResource(R.drawable.bg_default_user);
			}
		}
		return convertView;
	}
	


}
