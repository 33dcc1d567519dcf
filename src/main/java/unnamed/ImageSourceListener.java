/*
 * One instance serves as both listeners. A click on the view opens a two-item dialog with this
 * object as its item listener, and the chosen index is then routed to the camera or the gallery
 * picker.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.cyvino.taobao.demo.m1.sns.SaysomethingActivity;

/**
 * 选择图片来源: 拍照 (launchCamera, request 1) or 相册 (GalleryPickListener, request 0); either
 * result is cropped by SaysomethingActivity.onActivityResult.
 */
public class ImageSourceListener implements View.OnClickListener, DialogInterface.OnClickListener {

	final SaysomethingActivity activity;

	public ImageSourceListener(SaysomethingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity).setTitle("选择图片")
				.setItems(new String[] {"拍照", "从相册选择"}, this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is closed before dispatching, so it is already gone when the camera or
		// gallery screen opens.
		dialog.dismiss();
		if (which == 0) {
			activity.launchCamera();
		} else {
			// Index 0 is the first item, 拍照. Any other index goes to a new GalleryPickListener,
			// whose click is triggered directly with a null view.
			new GalleryPickListener(activity).onClick(null);
		}
	}
}
