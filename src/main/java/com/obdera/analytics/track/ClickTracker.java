package com.obdera.analytics.track;

import android.util.Log;
import android.view.View;

/**
 * 点击统计. The analytics service is not part of this build, so clicks are logged.
 */
public class ClickTracker {

    public static void trackClick(View view) {
        Log.i("ClickTracker", "click " + view.getClass().getSimpleName() + " #" + Integer.toHexString(view.getId()));
    }
}
