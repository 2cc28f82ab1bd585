package com.easefun.polyv.businesssdk.api.common.player;

import com.easefun.polyv.businesssdk.api.common.player.listener.PlayerCallbacks;
import com.easefun.polyv.businesssdk.api.common.player.listener.PlayerEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PlayerListenerHubTest {
    private final List<String> got = new ArrayList<>();

    class Rec implements PlayerCallbacks.StopListener, PlayerCallbacks.StartListener, PlayerCallbacks.PausedListener,
            PlayerCallbacks.SeekingStateListener, PlayerCallbacks.StatusListener, PlayerCallbacks.CompleteListener,
            PlayerCallbacks.LoadingListener, PlayerCallbacks.FullscreenListener, PlayerCallbacks.BackgroundListener {
        public void onStop(boolean on, boolean h) { got.add("stop"); }
        public void onStart(boolean on, boolean h) { got.add("start"); }
        public void onPaused(boolean on, boolean h) { got.add("paused"); }
        public void onSeekingState(boolean on, boolean h) { got.add("seekingState"); }
        public void onStatus(boolean on, boolean h) { got.add("status " + on + h); }
        public void onComplete() { got.add("complete"); }
        public void onLoading(boolean on, boolean h, int n) { got.add("loading " + n); }
        public void onFullscreen(boolean on, boolean h, int n) { got.add("fullscreen " + n); }
        public void onBackground(boolean b) { got.add("background"); }
    }

    @Test
    public void eachNotifyReachesItsSlotAndClearSilencesEverySlot() {
        PlayerListenerHub hub = new PlayerListenerHub();
        for (int t = 0; t < 8; t++) {
            hub.notifyStatus(t, true, false);
            hub.notifyLoading(t, true, false, 3);
        }
        hub.notifyBackground(true);
        assertTrue(got.isEmpty());
        Rec r = new Rec();
        hub.setStopListener(r);
        hub.setStartListener(r);
        hub.setPausedListener(r);
        hub.setSeekingStateListener(r);
        hub.setStatusListener(r);
        hub.setCompleteListener(r);
        hub.setLoadingListener(r);
        hub.setFullscreenListener(r);
        hub.setBackgroundListener(r);
        for (int t = 0; t < 8; t++) {
            hub.notifyStatus(t, true, false);
            hub.notifyLoading(t, true, false, 3);
        }
        hub.notifyBackground(true);
        assertEquals(Arrays.asList("stop", "start", "paused", "seekingState", "loading 3", "fullscreen 3",
                "status truefalse", "complete", "background"), got);
        got.clear();
        hub.clearAllListeners();
        for (int t = 0; t < 8; t++) {
            hub.notifyStatus(t, true, false);
            hub.notifyLoading(t, true, false, 3);
        }
        hub.notifyBackground(true);
        assertTrue(got.isEmpty());
    }

    @Test
    public void playerCallbacksReachTheListenerWeaklyOrForwarded() {
        PlayerEventListener target = new ForwardingPlayerListener(new MediaEventRelayStub());
        WeakPlayerListener weak = new WeakPlayerListener(target);
        assertTrue(weak.onInfo(null, 701, 0));
        assertTrue(weak.onError(null, 1, 2));
        weak.onVideoSizeChanged(null, 640, 360, 4, 3);
        assertEquals(Arrays.asList("info 701", "error 1", "size 640x360 1:1"), got);
        weak.listenerRef.clear();
        assertTrue(weak.onInfo(null, 702, 0));
        weak.onCompletion(null);
        assertEquals(3, got.size());
    }

    /** Answers false everywhere, as MediaEventRelay does for info and error. */
    class MediaEventRelayStub implements PlayerEventListener {
        public void onSeekComplete() { }
        public void onBufferingUpdate(int percent) { }
        public void onVideoSizeChanged(int w, int h, int a, int b) { got.add("size " + w + "x" + h + " " + a + ":" + b); }
        public boolean onInfo(int what, int extra) { got.add("info " + what); return false; }
        public boolean onPlayError(PolyvPlayError error) { return false; }
        public void onCompletion() { got.add("completion"); }
        public boolean onError(int what, int extra) { got.add("error " + what); return false; }
        public void onPrepared() { }
    }
}
