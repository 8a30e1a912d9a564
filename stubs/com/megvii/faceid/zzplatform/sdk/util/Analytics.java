/*
 * Stand-in for the face-liveness SDK's internals (not served by any registry; the real engine needs
 * native models, the camera and the vendor's servers): a plain replacement that lets the SDK's
 * three bundled Activities run.
 */
package com.megvii.faceid.zzplatform.sdk.util;

import java.util.ArrayList;
import java.util.List;

/** Collects the events of a check; they are signed into its result. */
public class Analytics {

    private static final List<Object> EVENTS = new ArrayList<>();

    public static synchronized void report(Object event) {
        EVENTS.add(event);
    }

    public static synchronized String getEventData() {
        return EVENTS.toString();
    }
}
