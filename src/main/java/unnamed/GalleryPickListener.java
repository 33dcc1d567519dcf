package unnamed;

import android.content.Intent;
import android.view.View;

import com.cyvino.taobao.demo.m1.sns.SaysomethingActivity;

/**
 * 从相册选图; the result comes back to SaysomethingActivity.onActivityResult as request 0
 * (REQUEST_PICK_IMAGE), which crops it.
 */
public class GalleryPickListener implements View.OnClickListener {

	final SaysomethingActivity activity;

	public GalleryPickListener(SaysomethingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		activity.startOtherActivityForResult(intent, 0);
	}
}
