package com.zenralio.e_lap.clap.aview.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import java.io.File;

/**
 * The photo base the screens extend: ClapPhotoActivity3's picker dialog and crop, plus a handler
 * setter and a direct camera start for screens with their own photo buttons.
 */
public class ClapPhotoActivity extends ClapPhotoActivity3 {

    /** The handler told when a picture has been saved. */
    protected void setmHandler(Handler handler) {
        mHandler = handler;
    }

    /** Opens the camera writing to photoPath; the result comes back with PHOTO_REQUEST_TAKEPHOTO. */
    protected void cameraPic() {
        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
    }
}
