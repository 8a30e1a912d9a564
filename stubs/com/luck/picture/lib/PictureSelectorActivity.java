/*
 * Stand-in for PictureSelector 2.x (not served by any registry): picks one picture through
 * Android's own picker (ACTION_GET_CONTENT), crops it to the aspect ratio, scales it to the asked
 * size, writes it as JPEG (compressed) or PNG into the picture cache and returns it as a LocalMedia.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Reads the options that PictureSelectionModel put on its Intent, then turns the single picked
 * picture into a cache file; a cancelled pick, an unreadable picture or any thrown exception ends
 * with RESULT_CANCELED.
 */
public class PictureSelectorActivity extends Activity {
    static final String CROP = "crop";
    static final String ASPECT_X = "aspect_x";
    static final String ASPECT_Y = "aspect_y";
    static final String WIDTH = "width";
    static final String HEIGHT = "height";
    static final String COMPRESS = "compress";
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE), PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            Uri uri = data.getData();
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) throw new IllegalArgumentException("not a picture: " + uri);
            Intent options = getIntent();
            // Crops the centred part automatically with no crop screen, unlike the library, which
            // lets the user frame the crop first.
            if (options.getBooleanExtra(CROP, false)) {
                bitmap = crop(bitmap, options.getIntExtra(ASPECT_X, 0), options.getIntExtra(ASPECT_Y, 0));
            }
            int width = options.getIntExtra(WIDTH, 0);
            int height = options.getIntExtra(HEIGHT, 0);
            if (width > 0 && height > 0) {
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
            boolean compress = options.getBooleanExtra(COMPRESS, false);
            File file = new File(PictureFileUtils.getCacheDir(this),
                    System.currentTimeMillis() + (compress ? ".jpg" : ".png"));
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(compress ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 80, out);
            }
            ArrayList<LocalMedia> result = new ArrayList<>();
            result.add(new LocalMedia(compress ? file.getPath() : null));
            setResult(RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, result));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** The largest centred part of the bitmap with the ratio x:y. */
    private static Bitmap crop(Bitmap bitmap, int x, int y) {
        if (x <= 0 || y <= 0) return bitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width * y > height * x) {
            width = height * x / y;
        } else {
            height = width * y / x;
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
    }
}
