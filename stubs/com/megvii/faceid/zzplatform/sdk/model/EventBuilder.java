/*
 * Stand-in for the face-liveness SDK's internals (not served by any registry; the real engine needs
 * native models, the camera and the vendor's servers): a plain replacement that lets the SDK's
 * three bundled Activities run.
 */
package com.megvii.faceid.zzplatform.sdk.model;

/** Analytics events as "name user [details]" strings. */
public class EventBuilder {

    public static String[] failReasons = {"none", "timeout", "not_video", "mask", "face_lost", "action_wrong"};
    public static int retryCount = 0;

    public static String createEvent(String name, String userId) {
        return name + " " + userId;
    }

    public static String createActionEvent(String phase, int actionType, int count, String userId) {
        return createEvent(phase + "_action:" + actionType + ":" + count, userId);
    }

    public static String createMirrorEvent(String name, String userId, int detectType, int tipType) {
        return createEvent(name + ":" + detectType + ":" + tipType, userId);
    }
}
