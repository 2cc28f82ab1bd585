/*
 * Robolectric tests of the common video view's touch and connectivity handling. Each test puts a
 * fresh view in an activity, feeds it synthetic motion events or connectivity broadcasts, and
 * advances the main looper so that posted and delayed work runs; gesture results are read from the
 * view's hub through a HubRecorder.
 */
package com.easefun.polyv.businesssdk.api.common.player;

import android.app.Activity;
import android.content.*;
import android.net.*;
import android.os.SystemClock;
import android.view.*;

import com.easefun.polyv.businesssdk.api.common.player.microplayer.PolyvCommonVideoView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.util.*;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseVideoViewTest {
    private Activity activity;
    private PolyvCommonVideoView view;
    /**
     * Kept from the gesture's ACTION_DOWN so that its move and up events report the same down
     * time.
     */
    private long downTime;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new PolyvCommonVideoView(activity);
        activity.setContentView(view);
        // Runs the work the activity posted, so the view is laid out before a test starts.
        ShadowLooper.idleMainLooper();
    }

    private void touch(int action, float x, float y) {
        downTime = action == MotionEvent.ACTION_DOWN ? SystemClock.uptimeMillis() : downTime;
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /**
     * One move straight to the end point; equal start and end points make a tap.
     */
    private void swipe(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        touch(MotionEvent.ACTION_MOVE, x2, y2);
        touch(MotionEvent.ACTION_UP, x2, y2);
    }

    private void tapAndWait(long ms) {
        swipe(100, 200, 100, 200);
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void touchesReachTheHubAsGestureTypes() {
        HubRecorder rec = new HubRecorder(view.listenerNotifier);
        // The halves and the drag distance below are fractions of this parent width.
        int width = ((View) view.getParent()).getMeasuredWidth();
        // A tap followed by 500 ms is reported alone as type 6; two taps 50 ms apart are reported
        // once, together, as type 7.
        tapAndWait(500);
        tapAndWait(50);
        tapAndWait(500);
        // up on the right half; down on the left half (the lift unlocked type 2); a drag to the left
        swipe(width * 0.75f, 300, width * 0.75f, 200);
        // The finished gesture leaves no action set, so the next swipe is judged afresh.
        assertEquals(-1, ((PolyvBaseVideoView) view).gestureAction);
        swipe(width * 0.25f, 200, width * 0.25f, 300);
        // A 50-pixel leftward drag is reported as type 4 with the distance in hundredths of the
        // width, truncated; for a width of 480 that is 50 / 4.8, giving 10.
        swipe(200, 300, 150, 302);
        assertEquals(Arrays.asList("6 falsefalse", "7", "2 truefalse", "1 truefalse",
                "4 truefalse" + (int) (50 / (width * 0.01))), rec.got);

        // a controller that intercepts gestures gets the tap, and the view leaves the tap to it
        final List<Integer> taps = new ArrayList<>();
        view.setMediaController(new PlayerMediaController() {
            public boolean interceptsGesture() { return true; }
            public void onGesture(int type, boolean on, boolean handle) { taps.add(type); }
            public boolean isActive() { return true; }
            public int getPlayStage() { return 0; }
            public void stop() { }
        });
        rec.got.clear();
        tapAndWait(500);
        assertEquals(Arrays.asList(6), taps);
        // The hub still records the tap's status entry.
        assertEquals(Arrays.asList("6 falsefalse"), rec.got);
    }

    @Test
    public void connectivityPausesAndResumesUnlessTheUserPaused() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://a/v.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        view.setVideoPath("http://a/v.mp4");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(view.isPlaying());
        setConnected(false);
        assertFalse(view.isPlaying());
        setConnected(true);
        assertTrue(view.isPlaying());
        // A user pause has to survive a disconnect and a reconnect, so playback stays stopped.
        view.pause();
        setConnected(false);
        setConnected(true);
        assertFalse(view.isPlaying());
    }

    private void setConnected(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected means a Wi-Fi network in the CONNECTED state; disconnected leaves no active
        // network.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // The broadcast is delivered on the main looper, so idling lets receivers run before the
        // next assertion.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }
}
