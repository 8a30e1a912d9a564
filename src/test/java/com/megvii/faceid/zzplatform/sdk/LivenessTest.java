package com.megvii.faceid.zzplatform.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.megvii.faceid.zzplatform.sdk.detect.DetectActivity;
import com.megvii.faceid.zzplatform.sdk.grant.GrantActivity;
import com.megvii.faceid.zzplatform.sdk.manager.ResultReporter;
import com.megvii.faceid.zzplatform.sdk.util.LivenessError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LivenessTest {

    @Test
    public void consentOpensDetectionAndBackCancels() {
        GrantActivity grant = Robolectric.buildActivity(GrantActivity.class).setup().get();
        grant.findViewById(R.id.begin_detect).performClick();
        assertNull(shadowOf(grant).getNextStartedActivity());

        grant.findViewById(R.id.linearlayout_checkbox_hot_area).performClick();
        grant.findViewById(R.id.begin_detect).performClick();
        Intent detect = shadowOf(grant).getNextStartedActivity();
        assertEquals(DetectActivity.class.getName(), detect.getComponent().getClassName());
        assertTrue(grant.isFinishing());

        ActivityController<DetectActivity> controller = Robolectric.buildActivity(DetectActivity.class, detect).setup();
        controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(controller.get().isFinishing());
        assertFalse(ResultReporter.getInstance().success);
        assertEquals(LivenessError.USER_CANCEL.getCode(), ResultReporter.getInstance().resultCode);
    }
}
