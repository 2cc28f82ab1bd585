package com.easefun.polyv.businesssdk.api.common.player.microplayer;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.easefun.polyv.businesssdk.api.auxiliary.PolyvAuxiliaryVideoview;
import com.easefun.polyv.businesssdk.api.common.player.PolyvBaseVideoView;
import com.easefun.polyv.businesssdk.api.common.player.PolyvPlayError;
import com.easefun.polyv.businesssdk.api.common.player.WeakPlayerListener;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The video view that plays a URL: it retries after player errors, reconnects live streams, runs
 * the progress or watch-time timer and can start after an auxiliary video.
 */
public class PolyvCommonVideoView extends PolyvBaseVideoView {
    /** 1001 vod, 1002 live */
    protected int playbackType = 1001;
    protected String playUrl;
    /** Seconds before the auxiliary video ends at which the main URL is preloaded. */
    int syncOffset = 3;
    /** The retries the current play has made. */
    int playStatus;
    /** The most retries before a player error is reported; 0 reports the first. */
    protected int reconnectCount = 3;
    int retryDelayMs = 1000;
    /** A retry is scheduled and has not opened the source yet. */
    boolean pendingRestart;
    /** The same flag as pausedByUser. */
    boolean userPaused;
    /** Counts watch time also while the video is not playing. */
    protected boolean trackWatch;
    /** Timer ticks (one a second) with the video playing, and ticks watched. */
    protected int progressTicks;
    protected int watchTicks;
    /** Progress goes out every updateInterval playing ticks. */
    int updateInterval = 1;
    PlayerStatusView statusView;
    final MediaSurfaceView ijkVideoView;

    private final CommonVideoViewListener playerListener;
    private boolean prepared;
    private boolean buffering;
    private boolean playerError;
    private boolean reconnecting;
    private int savedPosition;
    /** The progress (vod) or watch-time (live) timer: one runs at a time. */
    private Disposable timer;
    private Disposable statusClearTimer;
    private PolyvAuxiliaryVideoview auxiliaryVideoView;
    private final Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            pendingRestart = false;
            openVideo(playUrl, ijkVideoView.targetState);
        }
    };

    public PolyvCommonVideoView(Context context) {
        this(context, null);
    }

    public PolyvCommonVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ijkVideoView = new MediaSurfaceView(context);
        addView(ijkVideoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // WeakPlayerListener holds it weakly, so the view keeps it.
        playerListener = new CommonVideoViewListener(this, mediaEventRelay);
    }

    public boolean isLiveMode() {
        return playbackType == 1002;
    }

    /**
     * Plays url from its start. While an auxiliary video shows, the main video waits for it.
     */
    public void setVideoPath(String url) {
        playUrl = url;
        setUserPaused(false);
        playStatus = 0;
        playerError = false;
        reconnecting = false;
        cancelPendingRestart(this);
        if (auxiliaryVideoView != null && auxiliaryVideoView.isShowing() && !auxiliaryVideoView.isStopped()) {
            return;
        }
        openVideo(url, MediaSurfaceView.STATE_PLAYING);
    }

    /**
     * The auxiliary video to play before the main one; the main URL is preloaded near its end.
     */
    public void setAuxiliaryVideoView(PolyvAuxiliaryVideoview auxiliaryVideoView) {
        this.auxiliaryVideoView = auxiliaryVideoView;
        auxiliaryVideoView.setProgressListener(new AuxiliaryPlaybackBridge(this, auxiliaryVideoView));
    }

    public void setStatusView(PlayerStatusView statusView) {
        this.statusView = statusView;
    }

    public IMediaPlayer getMediaPlayer() {
        return ijkVideoView.getMediaPlayer();
    }

    public void stopPlay() {
        cancelPendingRestart(this);
        cancelLoadTimeout();
        stopTimers();
        hideBufferingView();
        ijkVideoView.release();
        prepared = false;
        buffering = false;
        playbackActive = false;
    }

    @Override
    public void start() {
        setUserPaused(false);
        ijkVideoView.targetState = MediaSurfaceView.STATE_PLAYING;
        if (prepared) {
            getMediaPlayer().start();
        }
    }

    @Override
    protected void pauseVideo() {
        ijkVideoView.targetState = MediaSurfaceView.STATE_PAUSED;
        if (prepared) {
            getMediaPlayer().pause();
        }
    }

    @Override
    protected void setUserPaused(boolean paused) {
        super.setUserPaused(paused);
        userPaused = paused;
    }

    /**
     * True while prepared, not buffering and the player plays.
     */
    @Override
    public boolean isPlaying() {
        return playbackActive && prepared && !buffering && getMediaPlayer().isPlaying();
    }

    protected void openVideo(String url, int targetState) {
        prepared = false;
        buffering = false;
        startLoadTimeout();
        try {
            ijkVideoView.openVideo(url, new WeakPlayerListener(playerListener), targetState);
        } catch (IOException e) {
            playerListener.onError(1, -1004);
        }
    }

    /**
     * Shows text in the status view and clears it 3 seconds later.
     */
    void showStatus(String text) {
        if (statusView == null) {
            return;
        }
        statusView.updateStatus(text);
        if (statusClearTimer != null) {
            statusClearTimer.dispose();
        }
        statusClearTimer = Observable.timer(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new StatusClearConsumer(this));
    }

    /**
     * The main video may start while it has a URL and is not set to play yet.
     */
    boolean canStartMainVideo() {
        return !TextUtils.isEmpty(playUrl)
                && (getMediaPlayer() == null || ijkVideoView.targetState != MediaSurfaceView.STATE_PLAYING);
    }

    void startMainVideo() {
        IMediaPlayer mp = getMediaPlayer();
        if (mp != null && playUrl.equals(mp.getDataSource())) {
            start();
        } else {
            openVideo(playUrl, MediaSurfaceView.STATE_PLAYING);
        }
    }

    /**
     * Preloads uri without starting it.
     */
    static void startPlayUri(PolyvCommonVideoView cv, Uri uri) {
        cv.openVideo(uri.toString(), MediaSurfaceView.STATE_IDLE);
    }

    /**
     * The player answered, so the load timeout no longer applies.
     */
    void resetPlayingState() {
        cancelLoadTimeout();
    }

    static void notifyBufferingStart(PolyvCommonVideoView cv) {
        cv.showBufferingViewLater();
    }

    static void updateBufferingState(PolyvCommonVideoView cv) {
        cv.buffering = true;
    }

    static void notifyBufferingEnd(PolyvCommonVideoView cv) {
        cv.hideBufferingView();
    }

    static void updateBufferingEnd(PolyvCommonVideoView cv) {
        cv.buffering = false;
    }

    /**
     * While buffering, shows the buffered percent the player reported last.
     */
    static void updateBufferingPercent(PolyvCommonVideoView cv) {
        if (cv.buffering) {
            cv.showStatus("缓冲中 " + cv.bufferPercent + "%");
        }
    }

    /**
     * Info 3 (first video frame) hides the buffering view.
     */
    void handleInfo(int what, int extra) {
        if (what == 3) {
            hideBufferingView();
        }
    }

    /**
     * After a reported error: the player is not usable and the timers stop.
     */
    void handleError(int what, int extra) {
        prepared = false;
        buffering = false;
        hideBufferingView();
        stopTimers();
    }

    boolean isPlayerError() {
        return playerError;
    }

    String getCurrentPlayPath() {
        return playUrl;
    }

    /**
     * Sends the error through the player listener chain to the caller's ErrorListener.
     */
    void handlePlayError(PolyvPlayError error) {
        playerListener.onPlayError(error);
    }

    /**
     * Reopens the source after retryDelayMs. Vod resumes from the current position, live
     * reconnects.
     */
    void retryPlay() {
        playStatus++;
        if (isLiveMode()) {
            reconnecting = true;
        } else {
            playerError = true;
            if (prepared) {
                savedPosition = (int) getMediaPlayer().getCurrentPosition();
            }
        }
        prepared = false;
        showStatus("播放出错，正在重试 " + playStatus + "/" + reconnectCount);
        pendingRestart = true;
        postDelayed(retryTask, retryDelayMs);
    }

    static void clearPendingRetry(PolyvCommonVideoView cv) {
        cancelPendingRestart(cv);
        cv.playStatus = 0;
    }

    static void cancelPendingRestart(PolyvCommonVideoView cv) {
        cv.removeCallbacks(cv.retryTask);
        cv.pendingRestart = false;
    }

    /**
     * A source without a duration (a live stream that ended, an empty file) cannot be played.
     */
    boolean isPlayable() {
        IMediaPlayer mp = getMediaPlayer();
        return mp != null && mp.getDuration() > 0;
    }

    boolean isReconnecting() {
        return reconnecting;
    }

    void stopTimers() {
        if (timer != null) {
            timer.dispose();
            timer = null;
        }
    }

    static void stopLiveTimer(PolyvCommonVideoView cv) {
        cv.stopTimers();
    }

    static void startLiveTimer(PolyvCommonVideoView cv) {
        cv.startTimer(new WatchTimeConsumer(cv));
    }

    /**
     * Replaces the running timer with one that ticks consumer every second.
     */
    private void startTimer(Consumer<Long> consumer) {
        stopTimers();
        timer = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(consumer);
    }

    /**
     * Zeroes the retries made; the reconnect is over.
     */
    static void resetReconnectCount(PolyvCommonVideoView cv) {
        cv.playStatus = 0;
        cv.reconnecting = false;
    }

    static void startAfterPrepared(PolyvCommonVideoView cv) {
        cv.getMediaPlayer().start();
    }

    static void resetPlaybackStatus(PolyvCommonVideoView cv) {
        cv.playerError = false;
    }

    static int getSavedPosition(PolyvCommonVideoView cv) {
        return cv.savedPosition;
    }

    void resumeFrom(int position) {
        getMediaPlayer().seekTo(position);
        getMediaPlayer().start();
    }

    /**
     * The player is prepared: it starts if it should play, and the timer of the mode runs.
     */
    void updateDisplay() {
        prepared = true;
        hideBufferingView();
        if (ijkVideoView.targetState == MediaSurfaceView.STATE_PLAYING) {
            getMediaPlayer().start();
        }
        if (isLiveMode()) {
            startLiveTimer(this);
        } else {
            startTimer(new ProgressTickConsumer(this));
        }
    }

    void clearSeekState() {
        listenerNotifier.notifySeekEnd();
    }

    /**
     * Sends the played percent of the duration.
     */
    void notifyProgress() {
        long duration = getMediaPlayer().getDuration();
        if (duration > 0) {
            listenerNotifier.notifyProgress((int) (getMediaPlayer().getCurrentPosition() * 100 / duration));
        }
    }
}
