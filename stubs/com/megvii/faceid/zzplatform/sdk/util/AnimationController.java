/*
 * Stand-in for the face-liveness SDK's internals (not served by any registry; the real engine needs
 * native models, the camera and the vendor's servers): a plain replacement that lets the SDK's
 * three bundled Activities run.
 */
package com.megvii.faceid.zzplatform.sdk.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/** Shows the action hint image at the given height; no animation frames ship with the stand-in. */
public class AnimationController {

    private final ImageView imageView;

    public AnimationController(Context context, ImageView imageView) {
        this.imageView = imageView;
    }

    public void startAnimation(int actionType, float y) {
        imageView.setY(y);
        imageView.setVisibility(View.VISIBLE);
    }

    public void stopAnimation() {
        imageView.setVisibility(View.GONE);
    }
}
