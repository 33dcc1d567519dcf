/*
 * Lets the user write a post of up to 140 characters and optionally attach a picture before it is
 * uploaded. A picked or captured image goes through cropImage. When a crop activity exists, it
 * returns a 260x260 bitmap in the result extras; otherwise skipCrop decodes a downsampled copy of
 * the original. Either bitmap then goes to attachBitmap, which hands it to a BitmapLoadTask. The
 * listeners, the upload task and the handler are separate classes given this activity, and the
 * static methods expose private state and steps to them. imageUri is both the camera's output
 * target and the tmp.png location, so prepareTempFile fills it only while nothing else has.
 */
package com.cyvino.taobao.demo.m1.sns;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.Images.Thumbnails;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.TaoBaoActivity;
import com.cyvino.taobao.demo.m1.vo.ProductInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import unnamed.GalleryPickListener;
import unnamed.ImageSourceListener;
import unnamed.SendClickListener;
import unnamed.FinishDelayHandler;
import unnamed.BitmapLoadTask;
import unnamed.ChatInfoUploadTask;
import unnamed.TextLengthLimiter;

/**
 * 爆料详细
 *
 * @package com.cyvino.taobao.demo.m1.sns
 */
public class SaysomethingActivity extends TaoBaoActivity {
	/**
	 * Request codes for startActivityForResult. onActivityResult branches on them, so the three
	 * values must stay distinct.
	 */
	private static final int REQUEST_PICK_IMAGE = 0;
	private static final int REQUEST_CAMERA = 1;
	// EditText编辑最大字符数
	private static final int MAX_TEXT_LENGTH = 140;
	private static final int REQUEST_CROP = 10;

	private String shareContent = "";
	/**
	 * Absolute path of the picture that goes with the post. null means no picture, which
	 * clearImage and a failed save both restore.
	 */
	private String imagePath = null;
	private String savedPath = null;
	/**
	 * Assigned only through setBitmap, by code outside this class.
	 */
	private Bitmap bitmap;
	/**
	 * Current image source: a picked Uri, the camera target, or the file Uri of tmp.png created by
	 * prepareTempFile.
	 */
	private Uri imageUri;
	private File tmpFile;
	private String tmpPath;
	private ImageView pictureButton;
	private ImageView previewImage;
	private EditText contentInput;
	private String content;
	private TextView counterView;
	private Button sendButton;
	private LinearLayout previewLayout;
	private View imageContainer;
	private TextLengthLimiter textLimiter;
	private Handler handler;

	/**
	 * Read from the launching Intent's "shareproduct" extra in onCreate; it stays null when the
	 * extra is absent.
	 */
	private ProductInfo shareProduct;

	/**
	 * Builds an ACTION_SEND intent carrying the image Uri as EXTRA_STREAM; the context argument is
	 * not read.
	 */
	public static Intent createShareIntent(final Context context, final Uri imageUri) {
		final Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		return shareIntent;
	}

	/**
	 * Stores the bitmap on the activity and returns it unchanged, so a caller can assign and use
	 * it in one expression.
	 */
	public static Bitmap setBitmap(final SaysomethingActivity activity, final Bitmap bitmap) {
		activity.bitmap = bitmap;
		return bitmap;
	}

	public static Bitmap decodeSampledFrom(final SaysomethingActivity activity, final String path,
			final int sampledSize) {
		return activity.decodeSampled(path, sampledSize);
	}

	/**
	 * Resolves the Uri to a file, looking up content Uris in the media store and taking the path
	 * of others. It records the file as imagePath and previews it decoded to at most about 100
	 * pixels per side. A null decode leaves the preview layout unchanged.
	 */
	private void handleImageUri(final Intent data, final Uri imgUri) {
		imageUri = imgUri;
		final File imgFile = "content".equals(imageUri.getScheme()) ? new File(
				queryImagePath(imageUri)) : new File(imageUri.getPath());
		imagePath = imgFile.getAbsolutePath();
		final Bitmap bit = decodeSampled(imagePath, 100);
		if (null != bit) {
			previewImage.setImageDrawable(new BitmapDrawable(bit));
			previewLayout.setVisibility(View.VISIBLE);
		}
	}

	public static void clearImageFor(final SaysomethingActivity activity) {
		activity.clearImage();
	}

	/**
	 * Decodes in two passes: the first pass, with inJustDecodeBounds, only fills outWidth and
	 * outHeight. The second pass decodes at the sample size found in between. Any exception yields
	 * null.
	 */
	private Bitmap decodeSampled(final String path, final int sampledSize) {
		Bitmap sampledBit = null;
		try {
			final BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opt);
			// The scale doubles until both integer-divided sides are at most sampledSize. For
			// example, 1000x600 with sampledSize 260 tries 1 (1000x600), then 2 (500x300), then
			// stops at 4 (250x150).
			int scale = 1;
			while ((opt.outWidth / scale) > sampledSize || (opt.outHeight / scale) > sampledSize) {
				scale *= 2;
			}
			opt.inJustDecodeBounds = false;
			opt.inSampleSize = scale;
			sampledBit = BitmapFactory.decodeFile(path, opt);
		} catch (final Exception e) {
			sampledBit = null;
			e.printStackTrace();
		}
		return sampledBit;
	}

	/**
	 * context is inherited from TaoBaoActivity, and these three accessors return the same field.
	 */
	public static TaoBaoActivity getContext(final SaysomethingActivity activity) {
		return activity.context;
	}

	public static TaoBaoActivity getContextOf(final SaysomethingActivity activity) {
		return activity.context;
	}

	public static TaoBaoActivity getContextFor(final SaysomethingActivity activity) {
		return activity.context;
	}

	/**
	 * Points imageUri at tmp.png on external storage only while imageUri is still null. Once a
	 * pick or capture has set it, both imageUri and tmpPath are left as they are.
	 */
	private void prepareTempFile() {
		if (null == imageUri) {
			tmpPath = Environment.getExternalStorageDirectory() + File.separator + "tmp.png";
			tmpFile = new File(tmpPath);
			imageUri = Uri.fromFile(tmpFile);
		}
	}

	/**
	 * A null bitmap is ignored. Otherwise a new BitmapLoadTask is created and started with it on
	 * every call.
	 */
	private void attachBitmap(final Bitmap bit) {
		if (null != bit) {
			final BitmapLoadTask bitTask = new BitmapLoadTask(this);
			bitTask.execute(bit);
		}
	}

	/**
	 * Drops the attachment. With imagePath null the post carries no picture, the container is
	 * hidden but keeps its space, and the preview returns to the upload placeholder.
	 */
	private void clearImage() {
		imagePath = null;
		imageContainer.setVisibility(View.INVISIBLE);
		previewImage.setImageResource(R.drawable.btn_taobao_upload_bkg_hl);
	}

	private void skipCrop(final Uri uri) {
		// 没有裁剪程序: 原图缩小后当作裁剪结果
		final String path = "content".equals(uri.getScheme()) ? queryImagePath(uri) : uri.getPath();
		// 260 matches the outputX/outputY requested from a crop activity, so both paths give
		// pictures of similar size.
		attachBitmap(decodeSampled(path, 260));
	}

	/**
	 * Returns the DATA column of the first row. managedQuery ties the cursor to the activity's
	 * lifecycle, so it is not closed here.
	 */
	private String queryImagePath(final Uri contentUri) {
		final String[] proj = new String[] {MediaStore.Images.Media.DATA};
		final Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		final int image_column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(image_column_index);
	}

	/**
	 * Stores the text in content, where the upload task can read it through getContent. Empty
	 * input shows a hint instead of uploading.
	 */
	private void submitText() {
		content = contentInput.getText().toString();
		if (null != content && !content.equals("")) {
			final ChatInfoUploadTask uploadTask = new ChatInfoUploadTask(this, null);
			uploadTask.execute();
		} else {
			toastshow(getString(R.string.saysomething_notext));
		}
	}

	public static void submitTextFor(final SaysomethingActivity activity) {
		activity.submitText();
	}

	/**
	 * These static accessors give the listener, task and handler classes read access to private
	 * fields.
	 */
	public static String getImagePath(final SaysomethingActivity activity) {
		return activity.imagePath;
	}

	public static ImageView getPreviewImage(final SaysomethingActivity activity) {
		return activity.previewImage;
	}

	public static View getImageContainer(final SaysomethingActivity activity) {
		return activity.imageContainer;
	}

	public static Bitmap getBitmap(final SaysomethingActivity activity) {
		return activity.bitmap;
	}

	public static EditText getContentInput(final SaysomethingActivity activity) {
		return activity.contentInput;
	}

	public static String getContent(final SaysomethingActivity activity) {
		return activity.content;
	}

	public static Handler getHandler(final SaysomethingActivity activity) {
		return activity.handler;
	}

	/**
	 * Writes the bitmap as PNG to tmpPath and makes that file the post's imagePath. The quality
	 * argument 100 has no effect for the lossless PNG format.
	 */
	public void saveBitmapToTmp(final Bitmap bitmap) {
		prepareTempFile();
		// save bitmap to tmp file
		savedPath = tmpPath;
		this.imagePath = savedPath;

		FileOutputStream os = null;
		final File tmpFile = new File(imagePath);
		try {
			// A failure here is only logged; opening the stream below then decides whether
			// anything gets saved.
			tmpFile.createNewFile();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		try {
			os = new FileOutputStream(tmpFile);
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
			// nothing saved: the post goes without a picture
			this.imagePath = null;
			return;
		}
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		try {
			os.flush();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		// flush and close each have their own try, so close still runs when flush failed.
		try {
			os.close();
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds an external image by display name and returns the media store thumbnail of the first
	 * match. size is passed as the thumbnail kind, and the method returns null when no row
	 * matches.
	 */
	protected Bitmap loadThumbnailByName(final String name, final int size) {
		Bitmap thumb = null;
		final String[] projection = new String[] {BaseColumns._ID, ImageColumns.DISPLAY_NAME};
		final Cursor cursor =
				managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
						ImageColumns.DISPLAY_NAME + "=?", new String[] {name}, null);
		if ((null != cursor) && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				final ContentResolver resolver = getContentResolver();
				final BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 1;
				// Column 0 is _ID, per the projection, and identifies the original image for the
				// thumbnail lookup.
				thumb = Thumbnails.getThumbnail(resolver, cursor.getInt(0), size, options);
			}
		}
		return thumb;
	}

	/**
	 * Asks a camera app to write the full-size photo into imageUri. The result arrives as
	 * REQUEST_CAMERA, which crops that same Uri. Exceptions, such as no activity handling the
	 * capture, are logged and nothing starts.
	 */
	public void launchCamera() {
		try {
			prepareTempFile();
			tmpFile = new File(tmpPath);
			imageUri = Uri.fromFile(tmpFile);
			final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, REQUEST_CAMERA);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the crop intent only if some activity resolves it; otherwise skipCrop still yields a
	 * picture from the original.
	 */
	public void cropImage(final Uri uri) {
		final Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");
		intent.setDataAndType(uri, "image/*");
		final List<ResolveInfo> list =
				getPackageManager().queryIntentActivities(intent, 0);
		final int size = list.size();
		if (size == 0) {
			skipCrop(uri);
		} else {
			// 设置是否可裁剪
			intent.putExtra("crop", "true");
			// 设置裁剪后，图片的长宽比
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// 设置图片输出大小
			intent.putExtra("outputX", 260);
			intent.putExtra("outputY", 260);
			// return-data asks for the cropped bitmap in the "data" extra, which the REQUEST_CROP
			// branch reads. The 1:1 ratio at 260x260 keeps that bitmap small.
			intent.putExtra("return-data", true);
			startActivityForResult(intent, REQUEST_CROP);
		}
	}

	/**
	 * Same lookup as queryImagePath, but returns an empty string when there is no cursor or no
	 * row.
	 */
	protected String getRealPathFromUri(final Uri contentUri) {
		final String[] proj = {MediaStore.Images.Media.DATA};
		final Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		if (null != cursor) {
			final int column_index =
					cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				return cursor.getString(column_index);
			} else {
				return "";
			}
		} else {
			return "";
		}
	}

	/**
	 * Reuses the base header view and only replaces its title text.
	 */
	@Override
	public View instanceTop() {
		final View topView = super.instanceTop();
		final TextView titleView = (TextView) topView.findViewById(R.id.comment_textView1);
		titleView.setText(R.string.title_act_saysomething);
		return topView;
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Pick and camera results both lead to cropImage, and the crop result is then attached.
		// Results that are not RESULT_OK only reach the superclass call.
		if (requestCode == REQUEST_PICK_IMAGE) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					final Uri uri = data.getData();
					cropImage(uri);
				}
			}
		} else if (requestCode == REQUEST_CAMERA) {
			if (resultCode == RESULT_OK) {
				// Leaves imageUri as launchCamera set it, since prepareTempFile does nothing once
				// imageUri is non-null.
				prepareTempFile();
				cropImage(imageUri);
			}
		} else if (requestCode == REQUEST_CROP) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					final Bundle extras = data.getExtras();
					if (extras != null) {
						final Bitmap thumbnail = (Bitmap) extras.get("data");
						if (thumbnail != null) {
							attachBitmap(thumbnail);
						}
					} else {
						// Reached when the crop activity returned no extras, so no bitmap was
						// attached.
						Toast.makeText(getApplicationContext(), "请重新选择图片", Toast.LENGTH_SHORT)
						.show();
					}
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View instanceBottom() {
		return null;
	}

	/**
	 * Inflates the compose form and binds its views. TextLengthLimiter gets the input, the counter
	 * view and MAX_TEXT_LENGTH, and the preview layout, picture button and send button each get a
	 * listener holding this activity.
	 */
	@Override
	public View instanceCenter() {
		final View centerView = getInflater().inflate(R.layout.taobao_saysomething_sendcontent, null);
		imageContainer = centerView.findViewById(R.id.choose_picture_container);
		pictureButton = (ImageView) centerView.findViewById(R.id.choose_picture);
		previewImage = (ImageView) centerView.findViewById(R.id.product_picture);
		sendButton = (Button) centerView.findViewById(R.id.btn_send);
		previewLayout = (LinearLayout) centerView.findViewById(R.id.product_picture_layout);
		contentInput = (EditText) centerView.findViewById(R.id.edit_text);
		counterView = (TextView) centerView.findViewById(R.id.text_counter);

		textLimiter = new TextLengthLimiter(contentInput, counterView, MAX_TEXT_LENGTH);

		previewLayout.setOnClickListener(new GalleryPickListener(this));

		pictureButton.setOnClickListener(new ImageSourceListener(this));

		sendButton.setOnClickListener(new SendClickListener(this));

		return centerView;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		shareProduct = (ProductInfo) getIntent().getSerializableExtra("shareproduct");
		super.onCreate(savedInstanceState);

		// Created after super.onCreate; getHandler returns null before this line has run.
		handler = new FinishDelayHandler(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
