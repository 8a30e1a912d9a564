/*
 * Walks the liveness check under Robolectric through consent, the agreement page, and detection
 * with a shadowed camera. The outcome is read from ResultReporter's shared instance. The first
 * test checks that begin only toasts while the agreement is unticked, that the link loads the
 * agreement page, and that after ticking, detection opens and the back key records a user cancel.
 * The second test feeds preview frames until an action hint and then a failure dialog appear. It
 * checks that retry returns to consent with the agreement accepted and that a non-JSON verify
 * failure still ends the screen.
 */
package com.megvii.faceid.zzplatform.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.callebex.zhihuijiayou.TestEnv;
import com.megvii.faceid.zzplatform.sdk.agreement.UserAgreementActivity;
import com.megvii.faceid.zzplatform.sdk.detect.DetectActivity;
import com.megvii.faceid.zzplatform.sdk.grant.GrantActivity;
import com.megvii.faceid.zzplatform.sdk.manager.ResultReporter;
import com.megvii.faceid.zzplatform.sdk.util.LivenessError;
import com.megvii.liveness.action.result.DetectResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class LivenessTest {

    @Test
    public void consentOpensDetectionAndBackCancels() {
        Application app = RuntimeEnvironment.getApplication();
        // start launches its intent through the application, so the test builds the consent
        // activity from the recorded intent.
        GrantActivity.start(app, false);
        GrantActivity grant = Robolectric.buildActivity(GrantActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // With the agreement unticked, begin shows a toast and starts nothing.
        grant.findViewById(R.id.begin_detect).performClick();
        assertNotNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(grant).getNextStartedActivity());

        TextView agreement = grant.findViewById(R.id.tv_user_agreement);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        Intent page = shadowOf(grant).getNextStartedActivity();
        UserAgreementActivity pageActivity = Robolectric.buildActivity(UserAgreementActivity.class, page).setup().get();
        assertEquals("http://sdk-assets.example/agreement/agreement.html",
                shadowOf((WebView) pageActivity.findViewById(R.id.web_agreement)).getLastLoadedUrl());

        // Ticking through the hot area lets begin start detection and finish the consent screen.
        grant.findViewById(R.id.linearlayout_checkbox_hot_area).performClick();
        grant.findViewById(R.id.begin_detect).performClick();
        Intent detect = shadowOf(grant).getNextStartedActivity();
        assertEquals(DetectActivity.class.getName(), detect.getComponent().getClassName());
        assertTrue(grant.isFinishing());

        ActivityController<DetectActivity> controller = Robolectric.buildActivity(DetectActivity.class, detect).setup();
        // Back during detection finishes the screen and records failure with the user-cancel code.
        controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(controller.get().isFinishing());
        assertFalse(ResultReporter.getInstance().success);
        assertEquals(LivenessError.USER_CANCEL.getCode(), ResultReporter.getInstance().resultCode);
    }

    @Test
    public void detectionPromptsActionsAndOffersRetryOnFailure() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // A back camera sits at id 0 and a front camera at id 1. The later assertion expects id 1,
        // so detection must choose the front camera.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        DetectActivity detect = Robolectric.buildActivity(DetectActivity.class).setup().get();
        TextureView preview = detect.findViewById(R.id.liveness_layout_textureview);
        // Calls the surface listener directly to make the preview surface available. After that,
        // the camera is open and previewing.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 640);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // Reaches the camera through the private fields cameraManager and camera, so renaming
        // either field breaks this test.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(detect, "cameraManager"), "camera");
        assertTrue(shadowOf(camera).isPreviewing());

        // One YUV 4:2:0 frame buffer: 480 × 640 × 3 / 2 = 460,800 bytes.
        byte[] frame = new byte[480 * 640 * 3 / 2];
        // A frame that comes before the engine is ready does not hold up the frames after it.
        ReflectionHelpers.setField(detect, "detectReady", false);
        shadowOf(camera).invokePreviewCallback(frame);
        // The handler runs posted tasks in order, so once this marker runs, the early frame has
        // been handled.
        AtomicBoolean workerDone = new AtomicBoolean();
        ((Handler) ReflectionHelpers.getField(detect, "workerHandler")).post(() -> workerDone.set(true));
        TestEnv.waitUntil(workerDone::get);
        // The engine is now ready, so later frames must be processed despite the dropped one.
        detect.onDetectReady();
        View actionHint = detect.findViewById(R.id.image_animation);
        // Detection only advances as frames arrive, so each poll feeds another frame until the
        // action hint shows.
        TestEnv.waitUntil(() -> {
            shadowOf(camera).invokePreviewCallback(frame);
            return actionHint.getVisibility() == View.VISIBLE;
        });
        // Frames keep coming until a showing dialog contains a message view. For these blank
        // frames it reports a failed liveness check.
        TestEnv.waitUntil(() -> {
            shadowOf(camera).invokePreviewCallback(frame);
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dialog_message) != null;
        });
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("FAIL_LIVING_FACE", ((TextView) result.findViewById(R.id.dialog_message)).getText().toString());
        // Retry restarts consent with protocol_status true, so the agreement needn't be ticked
        // again, and finishes detection.
        result.findViewById(R.id.dialog_positive).performClick();
        Intent again = shadowOf(detect).getNextStartedActivity();
        assertEquals(GrantActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(again.getBooleanExtra("protocol_status", false));
        assertTrue(detect.isFinishing());

        // A verify failure whose body is not JSON (a gateway's error page) still ends the check.
        DetectActivity next = Robolectric.buildActivity(DetectActivity.class).setup().get();
        // Calls the failure callback directly with no camera or network. The HTML body maps to the
        // unknown-error code.
        next.onVerifyFailed("", 502, new DetectResult(502, "<html>502 Bad Gateway</html>"));
        assertTrue(next.isFinishing());
        assertEquals(LivenessError.UNKNOWN_ERROR.getCode(), ResultReporter.getInstance().resultCode);
    }
}
