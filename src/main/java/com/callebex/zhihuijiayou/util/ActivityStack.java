package com.callebex.zhihuijiayou.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities of the app that are alive, in the order they were created; BaseActivity adds
 * and removes them.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    /**
     * Holds strong references, so an activity stays here until remove or finishActivity takes it
     * out.
     */
    private final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The activity created last that is still alive, or null when there is none.
     */
    public Activity getTopActivity() {
        // The last one created, which is not always the one on screen.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Finishes every activity above the topmost instance of the given class.
     */
    public void popUntil(Class<? extends Activity> cls) {
        // Stops at the first match from the top, which stays open. With no match, every activity
        // is finished.
        for (int i = activities.size() - 1; i >= 0 && !cls.isInstance(activities.get(i)); i--) {
            finishActivity(activities.get(i));
        }
    }

    public void finishActivity(Activity activity) {
        // Taken out before finish, so it is gone from the list at once; a later remove does
        // nothing.
        activities.remove(activity);
        activity.finish();
    }
}
