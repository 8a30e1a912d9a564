/*
 * Starts the About screen with a preset hotline in the test backend. It checks the title, the
 * version line, the dial intent that a tap on the hotline starts, and that the back button
 * finishes the screen.
 */
package com.callebex.zhihuijiayou.ui.activity.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.ServiceEndpoints;

/** The About screen shows the version and the hotline, which dials; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void showsVersionAndDialsHotline() {
        // Set before the activity is built, because the screen only shows the hotline some time
        // after setup.
        TestEnv.backend().area(ServiceEndpoints.class).hotline = "400-111-2222";
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView hotline = activity.findViewById(R.id.hotline);
        // The number arrives after setup, so the test polls the view instead of reading it at
        // once.
        TestEnv.waitUntil(() -> "400-111-2222".equals(hotline.getText().toString()));

        assertEquals("关于智慧加油", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());
        assertEquals("版本号 1.0.0", ((TextView) activity.findViewById(R.id.version)).getText().toString());
        hotline.performClick();
        // The tap must start a dial intent with a tel: URI, not place the call.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-111-2222", dial.getData().toString());

        activity.findViewById(R.id.title_bar_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
