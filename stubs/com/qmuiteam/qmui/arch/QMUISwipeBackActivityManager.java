// Stands in for QMUI arch's swipe-back activity manager (not served): tracks the app's live activities.
package com.qmuiteam.qmui.arch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * In this stub the stack is filled but never read, and each init registers another instance;
 * QMUI's manager keeps one instance and reports the activity below the current one.
 */
public class QMUISwipeBackActivityManager implements Application.ActivityLifecycleCallbacks {

    private final Deque<Activity> activities = new ArrayDeque<>();

    public static void init(Application app) {
        app.registerActivityLifecycleCallbacks(new QMUISwipeBackActivityManager());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.push(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
