package com.callebex.zhihuijiayou.util2;

import android.support.v4.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * Opens the picture selector for one image, cropped to aspectX:aspectY at width x height pixels and
 * compressed; the result reaches the fragment's onActivityResult with request code 188.
 */
public class PictureSelectorHelper {

    /**
     * Starting from the fragment rather than its activity sends the result to the fragment's own
     * onActivityResult. width and height are the output pixels of the crop.
     */
    public static void openPictureSelector(Fragment fragment, int width, int height, int aspectX, int aspectY) {
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .enableCrop(true)
                .withAspectRatio(aspectX, aspectY)
                .cropWH(width, height)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
