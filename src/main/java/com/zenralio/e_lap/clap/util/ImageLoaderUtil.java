package com.zenralio.e_lap.clap.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zenralio.e_lap.R;

/**
 * Universal Image Loader options and calls shared by the screens. Image URLs are full URLs.
 */
public class ImageLoaderUtil {

    private static DisplayImageOptions.Builder builder(int defaultImage) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImage)
                .showImageForEmptyUri(defaultImage)
                .showImageOnFail(defaultImage)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    /** Plain images with defaultImage while loading, for an empty URL and on failure. */
    public static DisplayImageOptions getSquareImageOptions(int defaultImage) {
        return builder(defaultImage).build();
    }

    /** As above, with corners rounded by roundPixels (0 keeps them square). */
    public static DisplayImageOptions getSquareImageOptions(int defaultImage, int roundPixels) {
        DisplayImageOptions.Builder b = builder(defaultImage);
        if (roundPixels > 0) {
            b.displayer(new RoundedBitmapDisplayer(roundPixels));
        }
        return b.build();
    }

    /** Head images, cut to a circle, with the default head. */
    public static DisplayImageOptions getCircleImageOptions() {
        return builder(R.drawable.clap_default_head).displayer(new CircleBitmapDisplayer()).build();
    }

    public static void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /** For URLs that come complete from the server (ARA icons). */
    public static void displayImageAllUrl(String url, ImageView imageView, DisplayImageOptions options) {
        displayImage(url, imageView, options);
    }
}
