/*
 * A Glide bitmap transformation that crops images to a circle with TransformationUtils.circleCrop.
 * The cache key, equals and hashCode all come from the fixed ID string or the type, so every
 * instance counts as the same transformation and cached results are shared between them.
 */
package com.callebex.zhihuijiayou.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops an image to a circle (the avatars).
 */
public class CircleTransformation extends BitmapTransformation {

    private static final String ID = "com.callebex.zhihuijiayou.util2.CircleTransformation";

    public CircleTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // These key bytes must stay stable, because changing ID makes circle crops cached earlier
        // unreachable.
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
