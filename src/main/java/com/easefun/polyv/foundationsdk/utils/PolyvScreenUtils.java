/*
 * Keeps one locked activity, held weakly, together with the orientation it requested before the
 * lock. unlockOrientation restores only the activity saved by the most recent lock of a new
 * activity.
 */
package com.easefun.polyv.foundationsdk.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import java.lang.ref.WeakReference;

/**
 * 屏幕方向：锁定一个 activity 当前的方向，之后再解锁
 */
public class PolyvScreenUtils {
    private static WeakReference<Activity> lockedActivity;
    private static int requestedBeforeLock; //锁定前 activity 要求的方向

    /** 锁定 activity 当前的方向，直到 unlockOrientation() */
    public static void lockOrientation(Activity activity) {
        // Locking the same activity again keeps the first saved orientation, so LOCKED is never
        // saved as the value to restore.
        if (lockedActivity == null || lockedActivity.get() != activity) {
            requestedBeforeLock = activity.getRequestedOrientation();
            lockedActivity = new WeakReference<>(activity);
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    /** 恢复被锁定的 activity 锁定前的方向 */
    public static void unlockOrientation() {
        Activity activity = lockedActivity == null ? null : lockedActivity.get();
        if (activity != null) {
            activity.setRequestedOrientation(requestedBeforeLock);
        }
        // Cleared even when the activity is already gone, so the next lock saves its orientation
        // afresh.
        lockedActivity = null;
    }
}
