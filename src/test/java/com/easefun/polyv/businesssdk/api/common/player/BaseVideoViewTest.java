package com.easefun.polyv.businesssdk.api.common.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;

import com.easefun.polyv.businesssdk.api.common.player.listener.PlayerCallbacks;
import com.easefun.polyv.businesssdk.api.common.player.microplayer.PolyvCommonVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseVideoViewTest {
    private final List<String> gestures = new ArrayList<>();
    private Activity activity;
    private PolyvCommonVideoView view;
    private long downTime;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new PolyvCommonVideoView(activity);
        activity.setContentView(view);
        ShadowLooper.idleMainLooper();
        PlayerListenerHub hub = view.listenerNotifier;
        hub.setStartListener(new PlayerCallbacks.StartListener() {
            public void onStart(boolean on, boolean handle) { gestures.add("1 " + on); }
        });
        hub.setPausedListener(new PlayerCallbacks.PausedListener() {
            public void onPaused(boolean on, boolean handle) { gestures.add("2 " + on); }
        });
        hub.setLoadingListener(new PlayerCallbacks.LoadingListener() {
            public void onLoading(boolean on, boolean handle, int steps) { gestures.add("4 " + steps); }
        });
        hub.setStatusListener(new PlayerCallbacks.StatusListener() {
            public void onStatus(boolean on, boolean handle) { gestures.add("6 " + on); }
        });
        hub.setCompleteListener(new PlayerCallbacks.CompleteListener() {
            public void onComplete() { gestures.add("7"); }
        });
    }

    private void touch(int action, float x, float y) {
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = android.os.SystemClock.uptimeMillis();
        }
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, android.os.SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void touchesReachTheHubAsGestureTypes() {
        int width = ((View) view.getParent()).getMeasuredWidth();
        tap(100, 200);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        tap(100, 200);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        tap(100, 200);
        // a swipe up on the right half, then down on the left half, then a drag to the left
        touch(MotionEvent.ACTION_DOWN, width * 0.75f, 300);
        touch(MotionEvent.ACTION_MOVE, width * 0.75f, 200);
        assertEquals(2, ((PolyvBaseVideoView) view).gestureAction);
        touch(MotionEvent.ACTION_UP, width * 0.75f, 200);
        assertEquals(-1, ((PolyvBaseVideoView) view).gestureAction);
        assertEquals(0f, ((PolyvBaseVideoView) view).touchDownX, 0f);
        touch(MotionEvent.ACTION_DOWN, width * 0.25f, 200);
        touch(MotionEvent.ACTION_MOVE, width * 0.25f, 300);
        touch(MotionEvent.ACTION_UP, width * 0.25f, 300);
        touch(MotionEvent.ACTION_DOWN, 200, 300);
        touch(MotionEvent.ACTION_MOVE, 150, 302);
        touch(MotionEvent.ACTION_UP, 150, 302);
        assertEquals(Arrays.asList("6 false", "7", "2 true", "1 true", "4 " + (int) (50 / (width * 0.01))), gestures);

        // a controller that intercepts gestures gets the tap, and the view leaves the tap to it
        final List<Integer> controller = new ArrayList<>();
        view.setMediaController(new PlayerMediaController() {
            public boolean interceptsGesture() { return true; }
            public void onGesture(int type, boolean on, boolean handle) { controller.add(type); }
            public boolean isActive() { return true; }
            public int getPlayStage() { return 0; }
            public void stop() { }
        });
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        gestures.clear();
        tap(100, 200);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList(6), controller);
        assertEquals(Arrays.asList("6 false"), gestures);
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
        view.pause();
        setConnected(false);
        setConnected(true);
        assertFalse(view.isPlaying());
    }

    private void setConnected(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }
}
