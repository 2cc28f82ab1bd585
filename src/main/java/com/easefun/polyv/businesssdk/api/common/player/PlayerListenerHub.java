/*
 * Keeps at most one callback of each PlayerCallbacks kind and sends player notifications to it. A
 * setter stores or replaces the single listener for its kind, and passing null unregisters it.
 * Each notify method checks its listener for null before calling, so an event with no listener
 * registered is silently dropped. notifyStatus and notifyLoading take an int code and route it to
 * one of several listeners. clearAllListeners drops every reference at once, and after that no
 * notify call reaches anyone until the setters are called again.
 */
package com.easefun.polyv.businesssdk.api.common.player;

import com.easefun.polyv.businesssdk.api.common.player.listener.PlayerCallbacks;
import com.easefun.polyv.businesssdk.api.common.player.listener.PlayerNotifier;
import com.easefun.polyv.businesssdk.model.video.PolyvLiveMarqueeVO;
import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;

/**
 * 抽象为监听器中心，多个监听器通过这里分发
 */
public class PlayerListenerHub implements PlayerNotifier {

    /**
     * Subclasses can read or replace the protected fields directly, without going through the
     * setters. The private fields can only be changed from inside this class.
     */
    protected PlayerCallbacks.ProgressListener progressListener;
    protected PlayerCallbacks.BackgroundListener backgroundListener;
    //跑马灯相关回调
    protected PlayerCallbacks.MarqueeListener marqueeListener;
    private PlayerCallbacks.BufferingListener bufferingListener;
    //进度相关回调
    private PlayerCallbacks.SeekingListener seekingListener;
    //静音相关回调
    private PlayerCallbacks.MuteListener muteListener;
    private PlayerCallbacks.ResourceListener resourceListener;
    private PlayerCallbacks.StateListener stateListener;
    private PlayerCallbacks.StatusListener statusListener;
    private PlayerCallbacks.StartListener startListener;
    private PlayerCallbacks.StopListener stopListener;
    private PlayerCallbacks.PausedListener pausedListener;
    private PlayerCallbacks.SeekingStateListener seekingStateListener;
    private PlayerCallbacks.TimeoutListener timeoutListener;
    private PlayerCallbacks.LoadingListener loadingListener;
    private PlayerCallbacks.FullscreenListener fullscreenListener;
    private PlayerCallbacks.CompleteListener completeListener;
    private PlayerCallbacks.ReadyChecker readyChecker;
    //播放器相关回调
    protected PlayerCallbacks.CompletionListener completionListener = null;
    protected PlayerCallbacks.PreparedListener preparedListener = null;
    protected PlayerCallbacks.ErrorListener errorListener = null;
    protected PlayerCallbacks.InfoListener infoListener = null;
    protected PlayerCallbacks.SeekCompleteListener seekCompleteListener = null;
    protected PlayerCallbacks.VideoSizeListener videoSizeListener = null;

    /**
     * Each setter keeps only the latest listener. Calling it twice replaces the first listener
     * instead of adding a second one, and null unregisters.
     */
    public void setMarqueeListener(PlayerCallbacks.MarqueeListener marqueeListener) {
        this.marqueeListener = marqueeListener;
    }

    public void setCompletionListener(PlayerCallbacks.CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void setPreparedListener(PlayerCallbacks.PreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    public void setErrorListener(PlayerCallbacks.ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setInfoListener(PlayerCallbacks.InfoListener infoListener) {
        this.infoListener = infoListener;
    }

    public void setSeekCompleteListener(PlayerCallbacks.SeekCompleteListener seekCompleteListener) {
        this.seekCompleteListener = seekCompleteListener;
    }

    public void setVideoSizeListener(PlayerCallbacks.VideoSizeListener videoSizeListener) {
        this.videoSizeListener = videoSizeListener;
    }

    public void setBufferingListener(PlayerCallbacks.BufferingListener bufferingListener) {
        this.bufferingListener = bufferingListener;
    }

    public void setMuteListener(PlayerCallbacks.MuteListener muteListener) {
        this.muteListener = muteListener;
    }

    public void setSeekingListener(PlayerCallbacks.SeekingListener seekingListener) {
        this.seekingListener = seekingListener;
    }

    public void setStateListener(PlayerCallbacks.StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setStopListener(PlayerCallbacks.StopListener stopListener) {
        this.stopListener = stopListener;
    }

    public void setStartListener(PlayerCallbacks.StartListener startListener) {
        this.startListener = startListener;
    }

    public void setPausedListener(PlayerCallbacks.PausedListener pausedListener) {
        this.pausedListener = pausedListener;
    }

    public void setSeekingStateListener(PlayerCallbacks.SeekingStateListener seekingStateListener) {
        this.seekingStateListener = seekingStateListener;
    }

    public void setLoadingListener(PlayerCallbacks.LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setFullscreenListener(PlayerCallbacks.FullscreenListener fullscreenListener) {
        this.fullscreenListener = fullscreenListener;
    }

    public void setStatusListener(PlayerCallbacks.StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setCompleteListener(PlayerCallbacks.CompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void setProgressListener(PlayerCallbacks.ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setBackgroundListener(PlayerCallbacks.BackgroundListener backgroundListener) {
        this.backgroundListener = backgroundListener;
    }

    /**
     * Returns true whether or not a listener exists. The listener's own result, if it has one, is
     * not consulted.
     */
    @Override
    public boolean notifyInfo(int what, int extra) {
        if (infoListener != null) {
            infoListener.onInfo(what, extra);
        }
        return true;
    }

    @Override
    public boolean notifyError(int what, int extra) {
        if (errorListener != null) {
            errorListener.onError(what, extra);
        }
        return true;
    }

    @Override
    public boolean notifyPlayError(PolyvPlayError error) {
        // Logs under the same tag as clearAllListeners before dispatching. The error goes to the
        // same errorListener that notifyError uses, through its onPlayError method.
        PolyvCommonLog.d("PolyvVideoViewListener", "notifyOnError");
        if (errorListener != null) {
            errorListener.onPlayError(error);
        }
        return true;
    }

    @Override
    public void notifySeekComplete() {
        if (seekCompleteListener != null) {
            seekCompleteListener.onSeekComplete();
        }
    }

    @Override
    public void notifyVideoSize(int width, int height, int sar, int dar) {
        if (videoSizeListener != null) {
            videoSizeListener.onVideoSize(width, height, sar, dar);
        }
    }

    @Override
    public void notifyBuffering(int percent) {
        if (bufferingListener != null) {
            bufferingListener.onBuffering(percent);
        }
    }

    @Override
    public void notifyCompletion() {
        if (completionListener != null) {
            completionListener.onCompletion();
        }
    }

    @Override
    public void notifyPrepared() {
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
    }

    public void notifyPaused() {
        if (preparedListener != null) {
            preparedListener.onPaused();
        }
    }

    /**
     * Only the end of a seek goes to seekingListener. The player's own seek completion is reported
     * separately, through notifySeekComplete and seekCompleteListener.
     */
    public void notifySeekEnd() {
        if (seekingListener != null) {
            seekingListener.onSeekEnd();
        }
    }

    /**
     * The flag is passed through unchanged, and the hub does not remember the mute state.
     */
    public void notifyMute(boolean isMute) {
        if (muteListener != null) {
            muteListener.onMute(isMute);
        }
    }

    /**
     * Routes a state code to one listener: 0 stop, 1 start, 2 paused, 3 seeking state, 6 status, 7
     * complete. Codes 4 and 5 belong to notifyLoading, and here they do nothing, like any other
     * unlisted value. For example, notifyStatus(2, true, false) calls
     * pausedListener.onPaused(true, false).
     */
    public void notifyStatus(int state, boolean isOn, boolean isHandle) {
        switch (state) {
            case 0:
                if (stopListener != null) {
                    stopListener.onStop(isOn, isHandle);
                }
                break;
            case 1:
                if (startListener != null) {
                    startListener.onStart(isOn, isHandle);
                }
                break;
            case 2:
                if (pausedListener != null) {
                    pausedListener.onPaused(isOn, isHandle);
                }
                break;
            case 3:
                if (seekingStateListener != null) {
                    seekingStateListener.onSeekingState(isOn, isHandle);
                }
                break;
            case 6:
                if (statusListener != null) {
                    statusListener.onStatus(isOn, isHandle);
                }
                break;
            // Code 7 calls onComplete with no arguments, so isOn and isHandle are discarded in
            // this case.
            case 7:
                if (completeListener != null) {
                    completeListener.onComplete();
                }
                break;
        }
    }

    /**
     * Uses the same code space as notifyStatus but handles only 4 (loading) and 5 (fullscreen),
     * and each of these also receives resId. Every other code is ignored, so passing 0 here never
     * reaches stopListener.
     */
    public void notifyLoading(int state, boolean isOn, boolean isHandle, int resId) {
        switch (state) {
            case 4:
                if (loadingListener != null) {
                    loadingListener.onLoading(isOn, isHandle, resId);
                }
                break;
            case 5:
                if (fullscreenListener != null) {
                    fullscreenListener.onFullscreen(isOn, isHandle, resId);
                }
                break;
        }
    }

    /**
     * percent is forwarded as it is, and no range check is applied.
     */
    public void notifyProgress(int percent) {
        if (progressListener != null) {
            progressListener.onProgress(percent);
        }
    }

        /**
         * isBackground is passed through unchanged, and the hub does not keep track of whether the
         * app is in the background.
         */
        public void notifyBackground(boolean isBackground) {
        if (backgroundListener != null) {
            backgroundListener.onBackground(isBackground);
        }
    }

    /**
     * The marquee object is handed on as received, null included.
     */
    public void notifyMarquee(PolyvLiveMarqueeVO marqueeVO) {
        if (marqueeListener != null) {
            marqueeListener.onMarquee(marqueeVO);
        }
    }

    /**
     * Nulls every listener field, protected and private, so the hub holds no reference to
     * registered objects. Every later notify call does nothing until the setters run again.
     */
    public void clearAllListeners() {
        PolyvCommonLog.d("PolyvVideoViewListener", "clearAllListener");
        marqueeListener = null;
        bufferingListener = null;
        seekingListener = null;
        muteListener = null;
        resourceListener = null;
        stateListener = null;
        statusListener = null;
        startListener = null;
        stopListener = null;
        pausedListener = null;
        seekingStateListener = null;
        timeoutListener = null;
        loadingListener = null;
        fullscreenListener = null;
        completeListener = null;
        readyChecker = null;
        progressListener = null;
        backgroundListener = null;
        //播放器相关回调
        completionListener = null;
        preparedListener = null;
        errorListener = null;
        infoListener = null;
        seekCompleteListener = null;
        videoSizeListener = null;
    }

}
