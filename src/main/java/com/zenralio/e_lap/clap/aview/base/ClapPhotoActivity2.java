/*
 * Photo picker that fills one of three fixed slots without cropping. showDialog checks camera and
 * storage permissions, then records the handler, the target ImageView and the slot index before
 * showing the chooser dialog. onActivityResult loads the camera file or the gallery image by path,
 * compresses it, shows it, saves it under a timestamped name, writes that path into paths[index],
 * and sends UPLOAD_PHOTOS to the handler.
 */
package com.zenralio.e_lap.clap.aview.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dalmeto.common.utils.ImageUtils;
import com.zenralio.e_lap.clap.util.ImageHelper;

import tormevex.utils.GetPathUtil;
import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**
 * =================================================
 * 拍照或从相册选择图片
 * =================================================
 */

public class ClapPhotoActivity2 extends ClapPhotoActivity  implements View.OnClickListener
{
    protected String saveBmpToSd_path;
    /**
     * The index given to showDialog picks the slot. An index outside 0 to 2 throws
     * ArrayIndexOutOfBoundsException when the path is stored.
     */
    protected  String[] paths = new String[3];

    private   Handler mHandler;

    private  ImageView iv_photo;
    private  int index;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.e("onActivityResult==>", "running");
        switch (requestCode)
        {
            // resultCode is not checked here; the photo is used whenever a file exists at
            // photoPath.
            case PHOTO_REQUEST_TAKEPHOTO: // 拍照
                if (ImageHelper.Exist(photoPath))
                {
                    setPicToView(photoPath);

                }
                break;

            case PHOTO_REQUEST_GALLERY: // 从相册中选择
                if (data != null)
                {
                    // Turns the gallery content Uri into a file path so both sources go through
                    // the same path-based loader.
                    setPicToView(GetPathUtil.getPath(this, data.getData()));
                }
                break;
            default:
                break;
        }
    }



    /**
     * A null bitmap from getSmallBitmap only shows a toast. The image is compressed at quality 80
     * and saved at quality 100. The source bitmap is recycled, and the handler notified, only
     * after the saved file is confirmed to exist.
     */
    private void setPicToView(String path)
    {
        Bitmap photo = ImageUtils.getSmallBitmap(path);
        if (photo != null)
        {
            Bitmap sbitmap = ImageHelper.compressImage(photo, 80);
            if (iv_photo != null)
            {
                setImageDrawable(iv_photo,sbitmap);
            }
            String filename = getPhotoFileName();
            saveBmpToSd_path = ImageHelper.saveBmpToSd(sbitmap,filename,100);
            if (ImageHelper.Exist(saveBmpToSd_path))
            {
                Logger.d("saveBmpToSd_path", "            " + saveBmpToSd_path);
                // Picking again with the same index overwrites the earlier path in that slot.
                paths[index]=saveBmpToSd_path;
                photo.recycle();
                if(mHandler!=null){
                    // 图片已保存
                    mHandler.sendEmptyMessage(UPLOAD_PHOTOS);
                }
            }

        }else
        {
            ToastUtil.showToast(this,"图片截取异常");
        }
    }



    /**
     * A missing permission shows a toast and returns before anything is stored, so the previous
     * handler, view and index stay in effect.
     */
    protected void showDialog(Handler handler, ImageView img, int index)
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
            this.index=index;
        dialog.show();
    }

    @Override
    protected void setImageDrawable(ImageView iv_photo, Bitmap sbitmap) {
        iv_photo.setImageBitmap(sbitmap);
    }
}
