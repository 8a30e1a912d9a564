/*
 * Stand-in for PictureSelector 2.x (not served by any registry): the options of one selection,
 * handed to PictureSelectorActivity.
 */
package com.luck.picture.lib;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Collects the selection options as extras on one Intent for PictureSelectorActivity, which
 * forResult starts from the fragment, so every option call must come before forResult.
 */
public final class PictureSelectionModel {
    private final Fragment fragment;
    private final Intent intent;

    PictureSelectionModel(Fragment fragment) {
        this.fragment = fragment;
        this.intent = new Intent(fragment.getContext(), PictureSelectorActivity.class);
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        intent.putExtra(PictureSelectorActivity.CROP, enable);
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        intent.putExtra(PictureSelectorActivity.ASPECT_X, x).putExtra(PictureSelectorActivity.ASPECT_Y, y);
        return this;
    }

    public PictureSelectionModel cropWH(int width, int height) {
        intent.putExtra(PictureSelectorActivity.WIDTH, width).putExtra(PictureSelectorActivity.HEIGHT, height);
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        intent.putExtra(PictureSelectorActivity.COMPRESS, compress);
        return this;
    }

    public void forResult(int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }
}
