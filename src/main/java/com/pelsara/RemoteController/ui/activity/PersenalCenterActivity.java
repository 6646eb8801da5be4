/*
 * Shows the logged-in user's name, phone number and round avatar, lets the user replace the avatar
 * from the camera or the gallery, and offers logout. Tapping the avatar opens a bottom popup whose
 * entries start a gallery pick or a camera capture, each under its own request code.
 * onActivityResult turns the returned image into a local file path and hands it to submitUrl,
 * which uploads it through NovaHttpClient. On success it redisplays the avatar and stores the new
 * relative URL in the application's user info and database. Logout clears the stored user,
 * finishes all activities through the application and opens LoginActivity.
 */
package com.pelsara.RemoteController.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelsara.RemoteController.CustomApplication;
import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.net.NovaCallback;
import com.pelsara.RemoteController.net.NovaHttpClient;
import com.pelsara.RemoteController.ui.BaseActivity;
import com.pelsara.RemoteController.util.GetPathFromUri4kitkat;
import com.pelsara.RemoteController.util.imageloader.DisplayImageViewTool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.DbManager;
import org.xutils.x;

//个人中心
public class PersenalCenterActivity extends BaseActivity {
	private ImageView exitBtn;
	private TextView userName, userPhoneNum;
	private ImageView userHead;
	/**
	 * Cast from getApplication() in initialControl; it supplies the user info shown on screen,
	 * receives the new avatar URL after an upload and is cleared on logout.
	 */
	CustomApplication application;
	DbManager db;
	/**
	 * Set on every avatar tap by creatPhotoPopWindow and read by clickL, so clickL always
	 * dismisses the popup that is currently shown.
	 */
	private View mview;
	private PopupWindow mPopWindow;

	@Override
	public void setTitleMsg(TextView title) {
		title.setText("用户信息");
	}

	@Override
	public void initialControl() {
		setTitleContentVisible(View.VISIBLE);
		exitBtn = findClickView(R.id.personal_center_exit_btn);
		// Both the avatar and the name are registered as clickable, but onClickEvent handles only
		// the avatar and the exit button, so tapping the name does nothing.
		userHead = findClickView(R.id.personal_center_userHead);
		userName = findClickView(R.id.personal_center_username);
		userPhoneNum = findview(R.id.personal_center_phoneNum);
		application = (CustomApplication) getApplication();
		CustomApplication.getInstance();
		db = x.getDb(CustomApplication.getDaoConfig());
		// The views are filled only for a stored user who is logged in; otherwise they keep the
		// layout's defaults.
		if (application.getUserInfo() != null
				&& application.getUserInfo().isLogin()) {
			userName.setText(application.getUserInfo().getUserName());
			userPhoneNum.setText(application.getUserInfo().getPhoneNumber());
			DisplayImageViewTool tool = new DisplayImageViewTool();
			// The stored avatar URL is relative and must be prefixed with NovaHttpClient.APIURL,
			// as is also done after an upload.
			tool.displayCircleView(PersenalCenterActivity.this,
					NovaHttpClient.APIURL
							+ application.getUserInfo().getAvatarUrl(),
					userHead);
		}
	}

	@Override
	public int setLayoutId() {
		return R.layout.activity_personal_center;
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.personal_center_userHead:
			creatPhotoPopWindow();
			break;
		case R.id.personal_center_exit_btn:
			exitLogin();
			break;
		}
	}

	/**
	 * Request codes that onActivityResult uses to tell the two image sources apart; any two
	 * distinct values work.
	 */
	private static final int TAKE_PHOTO = 0x17;
	private static final int AMBLUM = 0x0C;

	public void creatPhotoPopWindow() {
		mview = LayoutInflater.from(this).inflate(R.layout.popwindow_take_photo,
				null);
		mPopWindow = new PopupWindow(mview,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopWindow.showAtLocation(userHead, Gravity.BOTTOM, 0, 0);
		TextView take_Photo = (TextView) mview
				.findViewById(R.id.pop_take_photo_take_picture);
		TextView cancle = mview.findViewById(R.id.pop_take_photo_cancel);
		TextView amblum = (TextView) mview
				.findViewById(R.id.pop_take_photo_local_photo_album);
		// All three entries share clickL, which branches on the view id and dismisses the popup
		// after starting the chosen source.
		take_Photo.setOnClickListener(clickL);
		cancle.setOnClickListener(clickL);
		amblum.setOnClickListener(clickL);
	}

	View.OnClickListener clickL = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pop_take_photo_take_picture:
				// 拍照
				startTakePhoto();
				mPopWindow.dismiss();
				break;
			case R.id.pop_take_photo_local_photo_album:
				// 相册
				startAmblum();
				mPopWindow.dismiss();
				break;
			case R.id.pop_take_photo_cancel:
				// 取消
				mPopWindow.dismiss();
				break;

			}

		}
	};

	public void startAmblum() {
		// The pick targets the external images collection, so the result's data is a content Uri
		// that onActivityResult converts to a file path.
		Intent intent = new Intent(
				Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, AMBLUM);
	}

	public void startTakePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The title is the current time with underscores between its fields, one row per capture.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy_MM_dd_HH_mm_ss");
		String filename = dateFormat.format(new Date());

		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, filename);

		getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		// The camera intent carries no output Uri, so the camera returns a small bitmap in the
		// result extras under "data", which onActivityResult reads.
		startActivityForResult(intent, TAKE_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("data", data + "");
		String filePath;
		// A result without an Intent does nothing. Both branches end in submitUrl with a local
		// file path, unless the camera picture could not be saved.
		if (data != null) {
			if (requestCode == AMBLUM) {
				data.getData().toString();
				// GetPathFromUri4kitkat resolves the picked content Uri to a file path, which goes
				// to submitUrl.
				filePath = GetPathFromUri4kitkat.getPath(
						getApplicationContext(), data.getData());
				submitUrl(filePath);
				Log.e("path", filePath + "");

			} else if (requestCode == TAKE_PHOTO) {
				Bundle bundle = data.getExtras();
				// 获取相机返回的数据，并转换为Bitmap图片格式
				if (bundle != null) {
					// The bitmap is written to external storage by saveMyBitmap, and the upload
					// starts only when a path comes back.
					Bitmap photo = (Bitmap) bundle.get("data");
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
					baos.toByteArray();
					filePath = saveMyBitmap(photo);
					Log.e("filePath", filePath + "");
					if (filePath != null) {
						submitUrl(filePath);
					}

				}
			}
		}
	}

	/**
	 * Writes the bitmap as a PNG named by the current millisecond time, e.g. 1700000000000.png. It
	 * returns the absolute path of that file, or null when the file cannot be opened.
	 */
	public String saveMyBitmap(Bitmap mBitmap) {
		File f = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".png");
		Log.e("path", f.getAbsolutePath() + "");
		try {
			// A failure here is ignored because the FileOutputStream below creates the file
			// itself; if that also fails, the method returns null.
			if (f.exists()) {
				f.delete();
			}
			f.createNewFile();
		} catch (IOException e) {
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		// PNG is lossless, so the quality value of 100 has no effect on the output.
		mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			// Flush and close errors are only logged, and the path is still returned.
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();

		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return f.getAbsolutePath();
	}

	public void submitUrl(String path) {
		// The dialog is indeterminate and cancelable, and it is dismissed in the callback's
		// onFinished.
		ProgressDialog prodialog = ProgressDialog.show(this, "", "正在修改，请稍后......", true, true);
		NovaHttpClient.Instance().ChangeHeadImage(path,
				new NovaCallback<String>() {
					@Override
					public void onSuccess(String result) {
						Log.e("headurl", "-----" + result);
						// The reply is JSON whose isSuccess flag decides how message is used: as
						// the new relative avatar URL on success, or as the error text shown in a
						// toast.
						JSONObject jsonObject = JSONObject.parseObject(result);
						if (jsonObject.getBoolean("isSuccess")) {
							String changedUrl = jsonObject.getString("message");
							DisplayImageViewTool tool = new DisplayImageViewTool();
							tool.displayCircleView(PersenalCenterActivity.this.getApplicationContext(), NovaHttpClient.APIURL + changedUrl, userHead);
							// Both the in-memory user and the database row are updated, so a later
							// initialControl shows the new avatar.
							application.getUserInfo().setAvatarUrl(changedUrl);
							application.updateUserHeadDb(
									application.getUserInfo().getId(),
									changedUrl);
							Log.e("save", application.getUserInfo()
									.getAvatarUrl() + "");
						} else {
							if (!jsonObject.getBoolean("isSuccess")) {
								showToast(jsonObject.getString("message"));
							}
						}

					}

					@Override
					public void onFinished() {
						prodialog.dismiss();
						super.onFinished();
					}
				});
	}

	/**
	 * Kept in a field so that both button listeners can dismiss it; it is assigned before the
	 * dialog is shown, so it is set whenever a button is pressed.
	 */
	AlertDialog mdialog = null;

	public void exitLogin() {
		AlertDialog.Builder mbuilder = new AlertDialog.Builder(this);
		mbuilder.setMessage("是否要退出当前账号?");
		mbuilder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Order: the stored user is cleared first, then every activity is
						// finished, then the login screen is started from this activity's context.
						application.clearUserInfoDb();
						application.finishAllActivity();
						startActivity(new Intent(PersenalCenterActivity.this,
								LoginActivity.class));
						if (mdialog != null) {
							mdialog.dismiss();
						}
					}
				});
		mbuilder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (mdialog != null) {
							mdialog.dismiss();
						}
					}
				});

		mdialog = mbuilder.create();
		mdialog.show();
	}
}
