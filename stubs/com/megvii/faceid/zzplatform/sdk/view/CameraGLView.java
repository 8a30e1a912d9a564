/*
 * Stand-in for the face-liveness SDK's internals (not served by any registry; the real engine needs
 * native models, the camera and the vendor's servers): a plain replacement that lets the SDK's
 * three bundled Activities run.
 */
package com.megvii.faceid.zzplatform.sdk.view;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.megvii.faceid.zzplatform.sdk.media.encoder.VideoEncoder;

/** The recording preview; the SDK uses it only when it records video, which the stand-in never does. */
public class CameraGLView extends GLSurfaceView {

    public interface CameraCallback {
        void onCameraReady(boolean opened);
    }

    public static int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    public int displayOrientation;
    public int videoWidth = 640;
    public int videoHeight = 480;

    public CameraGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
    }

    public void setICameraOpenCallBack(CameraCallback callback) {
    }

    public void setVideoEncoder(VideoEncoder encoder) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
}
