/*
 * Turns the device-rotation angles from OrientationEventListener into portrait or landscape
 * requests on an OrientationCallback, and does so only when constructed with an Activity. Small
 * jitters are filtered out by comparing each angle with the last accepted one. A callback fires
 * only if the Activity's requested orientation differs from the target for that band, so staying
 * within one band does not repeat the call.
 */
package com.easefun.polyv.cloudclassdemo.watch.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import com.easefun.polyv.commonui.OrientationCallback;
import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;

public class ScreenOrientationListener extends OrientationEventListener {

    private int lastOrientation;

    private Activity activity;

    private OrientationCallback callback;

    public ScreenOrientationListener(Context context, OrientationCallback callback) {
        this(context, SensorManager.SENSOR_DELAY_NORMAL, callback);
    }

    public ScreenOrientationListener(Context context, int rate, OrientationCallback callback) {
        super(context, rate);
        this.callback = callback;

        bindActivity(context);
    }

    /**
     * A context that is not an Activity leaves activity null, which makes onOrientationChanged
     * return on every event.
     */
    void bindActivity(Context context) {
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        int change = Math.abs(lastOrientation - orientation);
        // A change under 30 is treated as jitter, and one over 330 as a small move across the
        // 0/360 wrap. For example, last 350 and new 10 give 340, so the event is ignored.
        // lastOrientation starts at 0.
        if (activity == null || callback == null || change < 30 || change > 330) {
            return;
        }

        lastOrientation = orientation;

        int requestedOrientation = activity.getRequestedOrientation();
        PolyvCommonLog.d("PolyvOrientoinListener", "onOrientationChanged:" + orientation);
        // Bands: 0–44 or above 315 is portrait, 226–314 is landscape, 46–134 is checked against
        // reverse landscape but still calls changeToLandscape, and 136–224 is checked against
        // reverse portrait but calls changeToPortrait. Exactly 45, 135, 225 or 315 matches no
        // band, yet lastOrientation has already been updated.
        if ((orientation >= 0) && (orientation < 45) || orientation > 315) {
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                callback.changeToPortrait();
        } else if ((orientation > 225) && (orientation < 315)) {
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                callback.changeToLandscape();
        } else if ((orientation > 45) && (orientation < 135)) {
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
                callback.changeToLandscape();
        } else if ((orientation > 135) && (orientation < 225)) {
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)
                callback.changeToPortrait();
        }
    }
}
