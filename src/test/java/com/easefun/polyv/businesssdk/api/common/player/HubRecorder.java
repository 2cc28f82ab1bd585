/*
 * Registers one object on all twenty listener slots of a hub and turns each callback into a short
 * string in got, so a test can check the exact order and content of notifications against one
 * list.
 */
package com.easefun.polyv.businesssdk.api.common.player;

import com.easefun.polyv.businesssdk.api.common.player.listener.PlayerCallbacks.*;
import com.easefun.polyv.businesssdk.model.video.PolyvLiveMarqueeVO;

import java.util.ArrayList;
import java.util.List;

/** Test listener on every slot of a hub; records what each slot receives. */
public class HubRecorder implements MarqueeListener, CompletionListener, PreparedListener, ErrorListener, InfoListener,
        SeekCompleteListener, VideoSizeListener, BufferingListener, MuteListener, SeekingListener, StopListener,
        StartListener, PausedListener, SeekingStateListener, LoadingListener, FullscreenListener, StatusListener,
        CompleteListener, ProgressListener, BackgroundListener {
    /**
     * Entries in arrival order; tests clear this list between phases instead of making a new
     * recorder.
     */
    public final List<String> got = new ArrayList<>();

    public HubRecorder(PlayerListenerHub hub) {
        hub.setMarqueeListener(this);
        hub.setCompletionListener(this);
        hub.setPreparedListener(this);
        hub.setErrorListener(this);
        hub.setInfoListener(this);
        hub.setSeekCompleteListener(this);
        hub.setVideoSizeListener(this);
        hub.setBufferingListener(this);
        hub.setMuteListener(this);
        hub.setSeekingListener(this);
        hub.setStopListener(this);
        hub.setStartListener(this);
        hub.setPausedListener(this);
        hub.setSeekingStateListener(this);
        hub.setLoadingListener(this);
        hub.setFullscreenListener(this);
        hub.setStatusListener(this);
        hub.setCompleteListener(this);
        hub.setProgressListener(this);
        hub.setBackgroundListener(this);
    }

    public void onMarquee(PolyvLiveMarqueeVO vo) { got.add("marquee " + vo.content); }
    public void onCompletion() { got.add("completion"); }
    public void onPrepared() { got.add("prepared"); }
    /**
     * The no-argument onPaused records "paused", while the two-flag overload below records "2
     * ...", so the two paused callbacks can be told apart.
     */
    public void onPaused() { got.add("paused"); }
    public void onError(int what, int extra) { got.add("error " + what + "," + extra); }
    /**
     * Records error code, play path and playback type, e.g. "playError 30017 p 1001".
     */
    public void onPlayError(PolyvPlayError e) { got.add("playError " + e.getErrorCode() + " " + e.getPlayPath() + " " + e.getPlaybackType()); }
    /**
     * Only what is kept, so info entries differ only in their first argument.
     */
    public void onInfo(int what, int extra) { got.add("info " + what); }
    public void onSeekComplete() { got.add("seekComplete"); }
    /**
     * Width, height, then the two aspect numbers, e.g. "size 640x360 1:1".
     */
    public void onVideoSize(int w, int h, int a, int b) { got.add("size " + w + "x" + h + " " + a + ":" + b); }
    public void onBuffering(int percent) { got.add("buffering " + percent); }
    public void onMute(boolean mute) { got.add("mute " + mute); }
    public void onSeekEnd() { got.add("seekEnd"); }
    /**
     * These callbacks record a type number followed by the flags joined with no separator;
     * onLoading(true, false, 3) gives "4 truefalse3".
     */
    public void onStop(boolean on, boolean h) { got.add("0 " + on + h); }
    public void onStart(boolean on, boolean h) { got.add("1 " + on + h); }
    public void onPaused(boolean on, boolean h) { got.add("2 " + on + h); }
    public void onSeekingState(boolean on, boolean h) { got.add("3 " + on + h); }
    public void onLoading(boolean on, boolean h, int n) { got.add("4 " + on + h + n); }
    public void onFullscreen(boolean on, boolean h, int n) { got.add("5 " + on + h + n); }
    public void onStatus(boolean on, boolean h) { got.add("6 " + on + h); }
    /**
     * Has no arguments and records type 7 alone.
     */
    public void onComplete() { got.add("7"); }
    public void onProgress(int percent) { got.add("progress " + percent); }
    public void onBackground(boolean b) { got.add("background " + b); }
}
