/*
 * Lets the user take a photo or pick images through PicsActivity, optionally crops the result with
 * the system crop intent, and returns file paths to the caller as a "paths" string list. The
 * static launch helpers pack the extras (need_crop, point, paths, max, flag) that onCreate reads.
 * onActivityResult tells camera (6), album (7) and crop (8) results apart by request code. Camera
 * and album images pass through roatePic before they are returned or handed to startPhotoZoom,
 * whose output file cropImageUri is returned on the crop result. localTempImageFileName is static
 * and kept in instance state so the camera file name survives recreation while the camera app is
 * in front.
 */
package com.zalrevex.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.zalrevex.application.IApplication;
import com.zalrevex.base.BaseActivity;
import com.zalrevex.utils.Bimp;
import com.zalrevex.utils.FileUtil;
import com.zalrevex.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 更改用户头像界面
 */
public class ChangePictureActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Absolute path of the crop output file, set in onCreate; startPhotoZoom deletes this file
	 * before each crop.
	 */
	private String IMAGE_FILE_LOCATION = "";

	/**
	 * Static, so it is shared by all instances; doTakePhoto replaces it on each shot and onCreate
	 * restores it from "temp_image_name".
	 */
	private static String localTempImageFileName = "head_photo.png";

	public static final String IMAGE_UNSPECIFIED = "image/*";

	/**
	 * The three request codes must differ so onActivityResult can route each result.
	 */
	private static final int FLAG_TAKE_PHOTO = 6;

	public static final int PHOTO_RESULT = 7;

	private static final int CROP_RESULT = 8;

	private Uri cropImageUri;

	/**
	 * Read from the "flag" extra, -1 when absent.
	 */
	private int activityFlag = 0;

	private ArrayList<String> dataList;

	private int max;

	/**
	 * Side length used when no crop point is given, giving a 256 by 256 square crop.
	 */
	private static final int DEFAULT_CROP_SIZE = 256;

	private boolean needCrop = true;

	/**
	 * Supplies both the aspect ratio and the output size of the crop; null falls back to
	 * DEFAULT_CROP_SIZE.
	 */
	private Point CropPoint;

	private Button photoAlbumBtn, takePictureBtn, cancelBtn;

	private String takePhotoString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.getString("temp_image_name") != null)
			localTempImageFileName = savedInstanceState.getString("temp_image_name");
		setContentView(R.layout.changeheadportraitui);
		// Must run before any startPhotoZoom call, since the crop output path and cropImageUri
		// come from it.
		IMAGE_FILE_LOCATION = new File(IApplication.FILE_CACHE_DIR,StringUtil.getChildeName()+".png").getAbsolutePath();
		cropImageUri = Uri.parse("file://" + IMAGE_FILE_LOCATION);

		if (getIntent() != null) {
			needCrop = getIntent().getBooleanExtra("need_crop", true);
			CropPoint = getIntent().getParcelableExtra("point");
			takePhotoString = getIntent().getStringExtra("takePhotoString");
			dataList = (ArrayList<String>) getIntent().getStringArrayListExtra("paths");
			max = getIntent().getIntExtra("max", 1);
			activityFlag = getIntent().getIntExtra("flag", -1);

		}

		photoAlbumBtn = (Button) findViewById(R.id.myphotoalbumbtn);
		takePictureBtn = (Button) findViewById(R.id.takepicturebtn);
		cancelBtn = (Button) findViewById(R.id.cancelbtn);
		// An empty or missing string keeps the button's layout text.
		if (!TextUtils.isEmpty(takePhotoString))
			takePictureBtn.setText(takePhotoString);
		photoAlbumBtn.setOnClickListener(this);
		takePictureBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("temp_image_name", localTempImageFileName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.takepicturebtn:
			doTakePhoto();
			break;
		case R.id.myphotoalbumbtn:
			doPhotoAlbum();
			break;
		case R.id.cancelbtn:
			this.finish();
			break;
		}
	}

	/**
	 * Forwards the current paths and max to PicsActivity; its answer comes back under
	 * PHOTO_RESULT.
	 */
	private void doPhotoAlbum() {
		Intent intent = new Intent(this, PicsActivity.class);
		intent.putExtra("paths", dataList);
		intent.putExtra("max", max);
		startActivityForResult(intent, PHOTO_RESULT);
	}

	/**
	 * 拍照
	 */
	private void doTakePhoto() {
		
		// A fresh name is set before the storage check, and onActivityResult later rebuilds the
		// file from this same name.
		localTempImageFileName = StringUtil.getChildeName()+".png"  ;
		// When external storage is not mounted, nothing happens and the activity stays open.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try {
				File filePath = new File(IApplication.FILE_CACHE_DIR);
				if (!filePath.exists()){
					filePath.mkdirs();
					} 
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				File f = new File(filePath, localTempImageFileName);
				Uri u = Uri.fromFile(f);
				intent.putExtra("orientation", 0);
				// The camera writes the image to file u, so the returned Intent is not read for
				// the picture.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
				startActivityForResult(intent, FLAG_TAKE_PHOTO);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not RESULT_OK match no branch, so the activity stays open for another
		// choice.
		if (requestCode == FLAG_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
			ArrayList<String> paths = new ArrayList<String>();
			File file = new File(IApplication.FILE_CACHE_DIR, localTempImageFileName);
			if (needCrop) {
				startPhotoZoom(Uri.fromFile(new File(roatePic(file.getAbsolutePath()))), CropPoint);

			} else {
				String p = roatePic(file.getAbsolutePath());
				paths.add(p);

				Intent intent = new Intent();
				intent.putExtra("paths", paths);
				setResult(RESULT_OK, intent);
				finish();

			}
		} else if (requestCode == PHOTO_RESULT && resultCode == Activity.RESULT_OK) {
			ArrayList<String> paths = data.getStringArrayListExtra("paths");
			if (needCrop) {
				// With cropping, only the first chosen path is cropped; an empty list returns
				// without finishing.
				if (paths.size() > 0)
					startPhotoZoom(Uri.fromFile(new File(roatePic(paths.get(0)))), CropPoint);
				return;
			} else {
				if (paths.size() > 0) {
					setResult(RESULT_OK, data);
				} else if (cropImageUri != null && new File(cropImageUri.getPath()).exists()) {
					Intent intent = new Intent();
					paths.add(roatePic(cropImageUri.getPath()));
					intent.putExtra("paths", paths);
					setResult(RESULT_OK, intent);
				}
				finish();
			}
		} else if (requestCode == CROP_RESULT && resultCode == Activity.RESULT_OK) {
			// The crop app wrote to cropImageUri, so that path is the only one returned.
			ArrayList<String> paths = new ArrayList<String>();
			if (cropImageUri != null) {
				Intent intent = new Intent();
				paths.add(cropImageUri.getPath());
				intent.putExtra("paths", paths);
				setResult(RESULT_OK, intent);
			}
			finish();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Runs the Bimp helpers on the image at path, with the rotation read from the file, and
	 * returns the path FileUtil.saveBitmap reports for the saved bitmap.
	 */
	private String roatePic(String path) {

		File file = new File(path);
		Bitmap bm = Bimp.revitionImageSize(path);
		int degree = Bimp.readPictureDegree(file.getAbsolutePath());
		Bitmap bitmap = Bimp.rotaingImageView(degree, bm);
		path = FileUtil.saveBitmap(file.getAbsolutePath(), bitmap);

		return path;
	}

	/**
	 * A non-null point crops to its x and y; null uses the square default.
	 */
	private void startPhotoZoom(Uri data, Point crop) {
		if (crop != null) {
			startPhotoZoom(data, crop.x, crop.y);

		} else {
			startPhotoZoom(data);
		}
	}

	public void startPhotoZoom(Uri uri) {
		startPhotoZoom(uri, DEFAULT_CROP_SIZE);

	}

	public void startPhotoZoom(Uri uri, int size) {
		startPhotoZoom(uri, size, size);
	}

	/**
	 * Aspect and output both use x and y; for example Point(300, 200) gives a 3:2 crop 300 by 200
	 * pixels. "return-data" false with "output" set puts the result in the cropImageUri file,
	 * which the crop branch of onActivityResult reads.
	 */
	public void startPhotoZoom(Uri uri, int x, int y) {
		// 删除旧的裁剪输出文件
		File file = new File(IMAGE_FILE_LOCATION);
		if (file.exists())
			file.delete();
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", x);
		intent.putExtra("aspectY", y);
		intent.putExtra("outputX", x);
		intent.putExtra("outputY", y);
		intent.putExtra("return-data", false); // 若为false则表示不返回数据
		intent.putExtra("output", cropImageUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, CROP_RESULT);
	}

	/**
	 * Crop-capable launch from an Activity; max is fixed at 1.
	 */
	public static void launch(Activity context, boolean needCrop, int requestCode, Point crop, ArrayList<String> paths) {
		Intent intent = new Intent(context, ChangePictureActivity.class);
		intent.putExtra("need_crop", needCrop);
		intent.putExtra("point", crop);
		intent.putExtra("paths", paths);
		intent.putExtra("max", 1);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * Launch without cropping that also passes flag.
	 */
	public static void launch(Activity context, int requestCode, ArrayList<String> paths, int max, int flag) {
		Intent intent = new Intent(context, ChangePictureActivity.class);
		intent.putExtra("need_crop", false);
		intent.putExtra("paths", paths);
		intent.putExtra("max", max);
		intent.putExtra("flag", flag);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * Launch without cropping that delivers the result to fg rather than to the activity.
	 */
	public static void launch(Fragment fg, Activity context, int requestCode, ArrayList<String> paths, int max) {
		Intent intent = new Intent(context, ChangePictureActivity.class);
		intent.putExtra("need_crop", false);
		intent.putExtra("paths", paths);
		intent.putExtra("max", max);
		fg.startActivityForResult(intent, requestCode);
	}

	/**
	 * Fragment version of the crop-capable launch; ctx only builds the Intent.
	 */
	public static void launchFrag(Fragment context, Context ctx, boolean needCrop, int requestCode, Point crop, ArrayList<String> paths) {
		Intent intent = new Intent(ctx, ChangePictureActivity.class);
		intent.putExtra("need_crop", needCrop);
		intent.putExtra("point", crop);
		intent.putExtra("paths", paths);
		intent.putExtra("max", 1);
		context.startActivityForResult(intent, requestCode);
	}

}
