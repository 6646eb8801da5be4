/*
 * Collects a report about a device that could not be controlled: five text fields plus up to two
 * photos, each taken with the camera or picked from the gallery. Tapping a photo frame sets the
 * static slot index click_state and opens a bottom popup. The chosen option launches the camera or
 * gallery, and onActivityResult stores the resulting file path in slot_paths and images_path and
 * shows a preview. The submit button first uploads images_path, then sends the form text with the
 * image list the upload returned.
 */
package com.pelsara.RemoteController.ui.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelsara.RemoteController.CustomApplication;
import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.net.NovaCallback;
import com.pelsara.RemoteController.net.NovaHttpClient;
import com.pelsara.RemoteController.ui.BaseActivity;
import com.pelsara.RemoteController.util.GetPathFromUri4kitkat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CanNotRemoteControlActivity extends BaseActivity {
    /**
     * Progress dialog shown while the two-step submit runs; a new one is created on every submit
     * tap and dismissed from the callbacks' onFinished.
     */
    ProgressDialog prodialog;
    EditText category, brand, model, question, contact;
    ImageView image1, image2;
    FrameLayout show_image1, show_image2;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell a
     * camera result from a gallery pick.
     */
    private static final int TAKE_PHOTO = 23;
    private static final int AMBLUM = 12;
    ImageView tvBackButton;
    TextView tvPageTitle;
    private View mview;
    private PopupWindow mPopWindow;
    TextView RightButton;
    /**
     * Phone number of the logged-in user, sent with the feedback; it stays null when there is no
     * user info or the user is not logged in.
     */
    String phoneNum;
    CustomApplication application;
    TextView tv_image1, tv_image2;


    @Override
    public void setTitleMsg(TextView title) {
        title.setText("反馈不能遥控的设备");
    }

    @Override
    public void initialControl() {
        setTitleContentVisible(View.VISIBLE);

        tvPageTitle = findViewById(R.id.include_header).findViewById(R.id.base_activity_title);
        tvBackButton = findViewById(R.id.include_header).findViewById(R.id.base_activity_back_btn);
        RightButton = findViewById(R.id.include_header).findViewById(R.id.base_activity_right_btn);

        RightButton.setText("提交");
        RightButton.setVisibility(View.VISIBLE);

        tvPageTitle.setText("反馈不能遥控的设备");
        tvBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setTitleContentVisible(View.GONE);

        category = findViewById(R.id.category);
        brand = findViewById(R.id.brand);
        model = findViewById(R.id.model);
        question = findViewById(R.id.question);
        contact = findViewById(R.id.contact);


        tv_image1 = findViewById(R.id.tv_image1);
        tv_image2 = findViewById(R.id.tv_image2);
        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);

        // Both photo frames are registered through findClickView, and their ids are handled in
        // onClickEvent, which chooses the slot.
        show_image1 = findClickView(R.id.show_image1);
        show_image2 = findClickView(R.id.show_image2);


        application = (CustomApplication) getApplication();
        if (application.getUserInfo() != null) {
            if (application.getUserInfo().isLogin()) {
                phoneNum = application.getUserInfo().getPhoneNumber();
            }
        }


        // Submitting is two chained requests: the selected image files are uploaded, then the form
        // text is sent together with what the upload returned in its data array. If the upload
        // reports isSuccess false, no feedback request is made and no message is shown.
        RightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is indeterminate and cancelable, and no cancel listener is attached,
                // so cancelling it only hides it while the requests continue.
                prodialog = ProgressDialog.show(CanNotRemoteControlActivity.this, "",
                        "正在提交，请稍后......", true, true);
                NovaHttpClient.Instance().submitImages(images_path, new NovaCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("change", "-----" + result);

                        JSONObject jsonObject = JSONObject.parseObject(result);

                        if ((jsonObject.getBoolean("isSuccess"))) {
                            // Each element of the upload's data array is copied into a new
                            // JSONArray, which becomes the feedback's image list.
                            JSONArray jsonArray = (JSONArray) jsonObject.get("data");
                            JSONArray images = new JSONArray();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                images.add(jsonArray.get(i));
                            }


                            // Field values are read when the upload succeeds, not when submit was
                            // tapped, so text edited during the upload is what gets sent.
                            NovaHttpClient.Instance().submitFeedBack(phoneNum, category.getText().toString(), brand.getText().toString(), model.getText().toString(),
                                    question.getText().toString(), contact.getText().toString(), images, new NovaCallback<String>() {
                                        @Override
                                        public void onSuccess(String result) {
                                            Log.e("change", "-----" + result);

                                            JSONObject jsonObject = JSONObject.parseObject(result);

                                            // A failed submit shows the server's message field
                                            // instead of the success toast.
                                            if ((jsonObject.getBoolean("isSuccess"))) {
                                                showToast("提交成功！！！");
                                            } else if (!(jsonObject.getBoolean("isSuccess"))) {
                                                showToast(jsonObject.getString("message"));
                                            }

                                        }

                                        @Override
                                        public void onFinished() {
                                            // Dismisses the shared dialog when the feedback
                                            // request reaches onFinished.
                                            prodialog.dismiss();
                                            super.onFinished();
                                        }
                                    });


                        }

                    }

                    @Override
                    public void onFinished() {
                        // Dismisses the dialog when the upload call reaches onFinished, including
                        // the case where its isSuccess was false and no second request was made.
                        prodialog.dismiss();
                        super.onFinished();
                    }


                });
            }
        });
    }


    /**
     * Builds a new full-width, focusable popup at the bottom of the screen on every call, anchored
     * to the tapped frame; mPopWindow holds the latest one, which clickL dismisses.
     */
    public void creatPhotoPopWindow(View view) {

        mview = LayoutInflater.from(this).inflate(R.layout.popwindow_take_photo, null);
        mPopWindow = new PopupWindow(mview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        TextView take_Photo = mview.findViewById(R.id.pop_take_photo_take_picture);
        TextView cancle = mview.findViewById(R.id.pop_take_photo_cancel);
        TextView amblum = mview.findViewById(R.id.pop_take_photo_local_photo_album);
        take_Photo.setOnClickListener(clickL);
        cancle.setOnClickListener(clickL);
        amblum.setOnClickListener(clickL);
    }

    /**
     * One listener serves the three popup rows. Every row dismisses the popup, and the first two
     * also launch the camera or gallery, whose result comes back to onActivityResult.
     */
    View.OnClickListener clickL = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 拍摄
                case R.id.pop_take_photo_take_picture:
                    startTakePhoto();
                    mPopWindow.dismiss();
                    break;

                // 相册
                case R.id.pop_take_photo_local_photo_album:
                    startAmblum();
                    mPopWindow.dismiss();

                    break;
                case R.id.pop_take_photo_cancel:
                    mPopWindow.dismiss();
                    break;

                default:
                    break;
            }
        }
    };

    public void startAmblum() {
        // 打开系统图库
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        startActivityForResult(intent, AMBLUM);
    }

    public void startTakePhoto() {

        // 启动手机拍摄图片
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // No output Uri is put on the camera intent, so the camera returns only a small Bitmap in
        // the "data" extra, which onActivityResult reads. The MediaStore row inserted here carries
        // only a timestamp title, and the Uri returned by insert is not kept.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        String filename = timeStampFormat.format(new Date());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, filename);
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        startActivityForResult(intent, TAKE_PHOTO);
    }

    /**
     * Index of the photo slot, 0 or 1, that the next camera or gallery result fills; onClickEvent
     * sets it before the popup opens. Because it is static, every instance of this activity shares
     * it.
     */
    private static int click_state = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e("data", "" + data);
        // A null result Intent leaves both slots and images_path untouched.
        if (data != null) {
            if (requestCode == AMBLUM) {

                data.getData().toString();
                String filePath = GetPathFromUri4kitkat.getPath(getApplicationContext(), data.getData());
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                // The 108 by 108 thumbnail is used only for the preview; the full file path is
                // what gets uploaded.
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, 108, 108);
                Log.e("path", "" + filePath);

                // Replacing a slot removes its old path and appends the new one, so the list holds
                // one path per slot, in pick order rather than slot order. Example: slot 0 = A and
                // slot 1 = B give [A, B]; picking C for slot 0 gives [B, C]. On a slot's first
                // pick its entry is null, and removing null from a list with no null entry leaves
                // the list unchanged.
                images_path.remove(slot_paths[click_state]);
                slot_paths[click_state] = filePath;
                images_path.add(filePath);

                switch (click_state) {
                    case 0:
                        image1.setImageBitmap(bitmap);
                        break;
                    case 1:
                        image2.setImageBitmap(bitmap);
                        break;
                }
            } else if (requestCode == TAKE_PHOTO) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    // 获取到这个图片的数据
                    Bitmap photo = (Bitmap) extras.get("data");
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    baos.toByteArray();
                    // The camera Bitmap is written to its own PNG file so it can be uploaded by
                    // path, like gallery images.
                    String filePath = saveMyBitmap(photo);
                    Log.e("filePath", "" + filePath);
                    // If the file could not be opened, the photo is dropped and the slot keeps its
                    // earlier photo.
                    if (filePath == null) {
                        return;
                    }
                    images_path.remove(slot_paths[click_state]);
                    slot_paths[click_state] = filePath;
                    images_path.add(filePath);

                    switch (click_state) {
                        case 0:
                            image1.setImageBitmap(photo);
                            break;
                        case 1:
                            image2.setImageBitmap(photo);
                            break;
                    }


                }
            }
        }

    }

    /**
     * Paths passed to submitImages when submit is tapped; onActivityResult keeps them in step with
     * slot_paths.
     */
    List<String> images_path = new ArrayList<String>();
    // 每个图片框当前的图片，重新选择时替换掉原来的那张
    String[] slot_paths = new String[2];

    /**
     * 将bitmap转换成文件
     *
     * @param mBitmap
     * @return 文件路径，文件无法打开时为null
     */
    public String saveMyBitmap(Bitmap mBitmap) {

        // The file is named after the current time in milliseconds and placed directly under the
        // external storage root.
        File f = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".png");
        Log.e("path", "" + f.getAbsolutePath());
        try {
            // Any existing file with that name is deleted and recreated. A failure here is
            // ignored, and only failing to open the stream below returns null.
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
        // PNG is lossless, so the quality value 100 has no effect. Errors from flush or close are
        // only logged, and the path is still returned.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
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


    @Override
    public int setLayoutId() {
        return R.layout.can_not_remote_control;
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            // The slot index is set before the popup opens so that the later result replaces the
            // right frame and slot_paths entry; tapping show_image2 sets 1, and its result updates
            // image2.
            case R.id.show_image1:
                click_state = 0;
                creatPhotoPopWindow(show_image1);
                break;
            case R.id.show_image2:
                click_state = 1;
                creatPhotoPopWindow(show_image2);
                break;
        }
    }
}
