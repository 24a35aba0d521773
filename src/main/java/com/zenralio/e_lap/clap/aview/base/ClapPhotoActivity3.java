/*
 * Gets a photo from the camera or the gallery, crops it with the system crop activity, shows it in
 * a circle, saves it, and files the saved path under a caller-chosen key. showDialog checks
 * permissions, stores the handler, target view and key, then shows the bottom dialog built by
 * initDialog. The dialog's buttons start a gallery pick or a camera capture into photoPath. Both
 * results go to startPhotoZoom, and the crop result goes to setPicToView. That method saves the
 * image, puts its path in pathMap under mapKey and sends UPLOAD_PHOTOS, and callers read the paths
 * back through getMap.
 */
package com.zenralio.e_lap.clap.aview.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.util.ImageHelper;
import com.zenralio.e_lap.clap.util.PermissionUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;
import tormevex.widget.Drawable.CircleImageDrawable;

/**
 * =================================================
 * 裁剪照片
 * =================================================
 */

public class ClapPhotoActivity3 extends ClapBaseActivity implements View.OnClickListener {

    //加载对话框显示的图片
    protected ImageView iv_photo;
    //加载对话框对象
    protected Dialog dialog;
    //裁剪时的纵向比例
    protected int scale = 1;
    /**
     * 拍照的照片存储位置
     */
    public String photoPath;

    // 拍照
    protected static final int PHOTO_REQUEST_TAKEPHOTO = 1;
    // 从相册中选择
    protected static final int PHOTO_REQUEST_GALLERY = 2;
    // 裁剪
    protected static final int PHOTO_REQUEST_CUT = 3;

    /**
     * 保存到sd 卡的路径
     */
    protected String saveBmpToSd_path;

    /**
     * Holds one entry per key; a later crop for the same key replaces the earlier path.
     */
    private HashMap<String, String> pathMap = new HashMap<>();

    /**
     * 图片保存完成后发送给Handler的消息
     */
    protected static final int UPLOAD_PHOTOS = 4;
    /**
     * When null, a saved photo is stored without any message being sent.
     */
    protected Handler mHandler;

    /**
     * Set only by showDialog; HashMap accepts a null key, so a result that arrives before
     * showDialog is stored under null.
     */
    private String mapKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialog();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 用于显示从那些地方获取图片
     */
    protected void initDialog()
    {
        // Bottom-anchored, full-width chooser. photoPath is computed once here, so every camera
        // capture in this activity instance targets the same file name.
        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_layout);
        Window dialogWindow = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(true);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);

        TextView tv_photo = (TextView) dialog.findViewById(R.id.tv_photo);
        tv_photo.setOnClickListener(this);
        TextView tv_camera= (TextView) dialog.findViewById(R.id.tv_camera);
        tv_camera.setOnClickListener(this);
        TextView tv_close = (TextView) dialog.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(this);
        // The DCIM/Camera folder under external storage is created when absent so the camera has a
        // directory to write photoPath into.
        String DIR = Environment.getExternalStorageDirectory() + "/DCIM/Camera";
        File dirPath = new File(DIR);
        if (!dirPath.exists()) {
            dirPath.mkdirs();
        }

        photoPath = DIR  + File.separator + getPhotoFileName();
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_photo:
                // Uses the intent field inherited from ClapBaseActivity and dismisses the dialog
                // once the picker is launched.
                intent = new Intent("android.intent.action.PICK", null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                dialog.dismiss();
                break;
            case R.id.tv_camera:
                // The camera is only offered when external storage is mounted; otherwise a toast
                // appears and the dialog stays open.
                String state = Environment.getExternalStorageState();
                if (state.equals(Environment.MEDIA_MOUNTED))
                {
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // EXTRA_OUTPUT makes the camera write the full image to photoPath, which is
                    // why the result handler reads that file rather than the returned intent.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
                    startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
                    dialog.dismiss();

                } else
                {
                    Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.tv_close:
                dialog.dismiss();
                break;
            default:
                // Clicks on any other view fall through to ClapBaseActivity's handler.
                super.onClick(v);
                break;
        }
    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.e("onActivityResult==>", "running  resultCode"+resultCode);
        switch (requestCode)
        {
            case PHOTO_REQUEST_TAKEPHOTO:
                // Crop starts on photoPath only when the camera returned a picture.
                if (resultCode == RESULT_OK) {
                    startPhotoZoom(Uri.fromFile(new File(photoPath)), 150);
                }
                break;

            case PHOTO_REQUEST_GALLERY:
                if (data != null){
                    startPhotoZoom(data.getData(), 150);
                }
                break;

            case PHOTO_REQUEST_CUT:
                if (data != null){
                    setPicToView(data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 裁剪头像
     */
    private void startPhotoZoom(Uri uri, int size)
    {
        //调用系统的裁剪功能
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的Intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX, aspectY 是宽高的比例，这里设置是1：scale
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", scale);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * 保存裁剪之后的图片数据
     */
    private void setPicToView(Intent picdata)
    {
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            Bitmap photo = (Bitmap)bundle.getParcelable("data");

            if (photo == null) {
                String url = bundle.getString("croppedpath");
                if (ImageHelper.Exist(url)) {
                    photo=ImageHelper.getimage(url,100);
                }

            }
            if (photo != null)
            {
                Bitmap sbitmap = ImageHelper.compressImage(photo, 50);
                if (iv_photo != null)
                {
                    setImageDrawable(iv_photo,sbitmap);
                }

                String filename = getPhotoFileName();
                saveBmpToSd_path = ImageHelper.saveBmpToSd(sbitmap,filename,100);

                if (ImageHelper.Exist(saveBmpToSd_path))
                {
                    Logger.d("saveBmpToSd_path", "            " + saveBmpToSd_path);
                    pathMap.put(mapKey, saveBmpToSd_path);
                    photo.recycle();
                    if(mHandler!=null){
                        mHandler.sendEmptyMessage(UPLOAD_PHOTOS);
                    }
                }

            }else
            {
                ToastUtil.showToast(this,"图片截取异常");
            }
        }
    }

    /**
     * 使用系统时间作为图片的文件名
     */
    protected String getPhotoFileName()
    {
        // The literal IMG, an underscore, the date and the time to the second, then ".jpg". Two
        // calls within the same second give the same name.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }


    /**
     *
     * @return HashMap<path_key,local_path>
     */
    protected HashMap<String, String> getMap() {
        // Returns the live map, not a copy, so callers see later additions and their own changes
        // affect this activity.
        return pathMap;
    }



    /**
     * A missing permission shows a toast and returns, leaving the previous handler, view and key
     * in place.
     */
    protected void showDialog( Handler handler, ImageView img, String key)
    {
        Log.i(TAG,"111114444");
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showToast(this,"请打开相机权限");
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showToast(this,"请打开手机存储权限");
            return;
        }

        mHandler=handler;
        iv_photo=img;
        mapKey=key;
        dialog.show();
    }

    protected void setImageDrawable(ImageView iv_photo, Bitmap sbitmap) {
        // Shows the cropped image in a circle through CircleImageDrawable.
        iv_photo.setImageDrawable(new CircleImageDrawable(sbitmap));
    }
    /**
     * Maps request codes 0 to 8 to toasts naming each permission; any other code does nothing.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 0:
                    Toast.makeText(ClapPhotoActivity3.this, "Result Permission Grant CODE_RECORD_AUDIO", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(ClapPhotoActivity3.this, "Result Permission Grant CODE_GET_ACCOUNTS", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(ClapPhotoActivity3.this, "Result Permission Grant CODE_READ_PHONE_STATE", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(ClapPhotoActivity3.this, "Result Permission Grant CODE_CALL_PHONE", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Toast.makeText(ClapPhotoActivity3.this, "Result Permission Grant CODE_CAMERA", Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    Toast.makeText(ClapPhotoActivity3.this, "Result Permission Grant CODE_ACCESS_FINE_LOCATION", Toast.LENGTH_SHORT).show();
                    break;
                case 6:
                    Toast.makeText(ClapPhotoActivity3.this, "Result Permission Grant CODE_ACCESS_COARSE_LOCATION", Toast.LENGTH_SHORT).show();
                    break;
                case 7:
                    Toast.makeText(ClapPhotoActivity3.this, "Result Permission Grant CODE_READ_EXTERNAL_STORAGE", Toast.LENGTH_SHORT).show();
                    break;
                case 8:
                    Toast.makeText(ClapPhotoActivity3.this, "已有权限 CODE_WRITE_EXTERNAL_STORAGE", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
