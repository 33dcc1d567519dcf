/*
 * Holds the child views of a user card and binds a UserBean to them. The constructor looks up the
 * avatar, platform icon, nickname, content and empty-state views once. bindUser then shows either
 * the empty layout for a null user, or the content with nickname, platform icon and avatar.
 * Avatars load through the shared image loader unless images are turned off in settings.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.thirdparty.UserBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UserCardViewHolder {
	private TextView nicknameView;
	private ImageView avatarView;
	private ImageView platformIconView;
	private RelativeLayout contentLayout;
	private LinearLayout emptyLayout;

	private ImageLoader imageLoader;

	public TextView getNicknameView() {
		return nicknameView;
	}

	public void setSubtitle(String subtitle) {

	}

	public void setTitle(String title) {

	}

	public TextView getSubtitleView() {
		return null;
	}

	public TextView getDescriptionView() {
		return null;
	}

	private void setTextOrHide(TextView view, String text) {
		if (view != null) {
			if (text != null) {
				view.setVisibility(View.VISIBLE);
				view.setText(text);
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}

	public ImageView getAvatarView() {
		return avatarView;
	}

	/**
	 * The type is matched case-insensitively against four platform names; a null or unknown type
	 * leaves the icon as it was.
	 */
	public void setPlatformIcon(String type) {
		if (RENREN.equalsIgnoreCase(type)) {
			platformIconView.setImageResource(R.drawable.renren_icon);
		} else if (TAOBAO.equalsIgnoreCase(type)) {
			platformIconView.setImageResource(R.drawable.taobao_icon);
		} else if (TENGXUN.equalsIgnoreCase(type)) {
			platformIconView.setImageResource(R.drawable.tencent_icon);
		} else if (XINLANG.equalsIgnoreCase(type)) {
			platformIconView.setImageResource(R.drawable.weibo_icon);
		}
	}

	public ImageView getPlatformIconView() {
		return platformIconView;
	}

	/**
	 * A null parent throws IllegalArgumentException, and every looked-up view must exist in the
	 * parent's hierarchy, since bindUser uses them without null checks.
	 */
	public UserCardViewHolder(View parentView) {
		if (parentView == null) {
			throw new IllegalArgumentException("parentView cann't be null");
		}
		this.avatarView = (ImageView) parentView
				.findViewById(R.id.imageview_avatar);
		this.platformIconView = (ImageView) parentView
				.findViewById(R.id.imageview_platform);
		this.emptyLayout = (LinearLayout) parentView
				.findViewById(R.id.empty_layout);
		this.nicknameView = (TextView) parentView.findViewById(R.id.nickname);
		this.contentLayout = (RelativeLayout) parentView
				.findViewById(R.id.container_layout);
		
		imageLoader = ImageLoaderHelper.getImageLoader(parentView.getContext()
				.getApplicationContext());
	}

	public void bindUser(UserBean info) {

		// A null user switches to the empty layout and sets the avatar directly from a fixed
		// drawable resource id.
		if (info == null) {
			contentLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			avatarView.setImageResource(2130837880);
		} else {
			emptyLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);

			nicknameView.setText(info.getAppNickname());
			setPlatformIcon(info.getAppType() );

			// The same resource id serves as the stub in the display options; with images off, the
			// avatar keeps whatever it showed before.
			if (!SettingsPrefs.noImg) {
				DisplayImageOptions options = ImageLoaderHelper.stubSizedOptions(
						2130837880, -1,
						14400);
				imageLoader.displayImage(info.getAppIcon(), avatarView,
						options);
			}
		}
	}

	/**
	 * Platform type names compared in setPlatformIcon.
	 */
	private static final String TENGXUN = "tengxun";
	private static final String RENREN = "renren";
	private static final String TAOBAO = "taobao";
	private static final String XINLANG = "xinlang";

}
