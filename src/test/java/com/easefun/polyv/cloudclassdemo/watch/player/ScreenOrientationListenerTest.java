/*
 * Feeds sensor angles straight to ScreenOrientationListener.onOrientationChanged and records
 * whether the callback turns to portrait or landscape. The six angles give four turns, and the
 * last one, 0, is fed only after the activity itself requests portrait, so it is judged against
 * that request.
 */
package com.easefun.polyv.cloudclassdemo.watch.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.easefun.polyv.commonui.OrientationCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ScreenOrientationListenerTest {

    @Test
    public void sensorAnglesTurnTheScreenByTheRequestedOrientation() {
        final List<String> turns = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenOrientationListener listener = new ScreenOrientationListener(activity, new OrientationCallback() {
            public void changeToPortrait() { turns.add("P"); }
            public void changeToLandscape() { turns.add("L"); }
        });
        // 9 degrees is portrait like any angle under 45; 280 is within 30 of 270 and is ignored
        for (int angle : new int[]{90, 9, 200, 270, 280}) {
            listener.onOrientationChanged(angle);
        }
        // The listener takes the activity's requested orientation into account, so setting
        // portrait here changes how the following angle 0 is handled.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        listener.onOrientationChanged(0);
        assertEquals(Arrays.asList("L", "P", "P", "L"), turns);
    }
}
