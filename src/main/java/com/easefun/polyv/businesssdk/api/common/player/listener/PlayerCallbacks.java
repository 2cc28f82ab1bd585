/*
 * Declares the callback interfaces that a listener hub fans player and view events out to. Most
 * declare one method. The gesture-style ones pair isOn with isHandle, the loading and fullscreen
 * ones add an int resId, and four declare no methods at all.
 */
package com.easefun.polyv.businesssdk.api.common.player.listener;

import com.easefun.polyv.businesssdk.api.common.player.PolyvPlayError;
import com.easefun.polyv.businesssdk.model.video.PolyvLiveMarqueeVO;

/**
 * The listener types a PlayerListenerHub holds, one slot each. The gesture slots (stop, start,
 * paused, seeking state, status, complete, loading, fullscreen) receive the view's gesture types
 * 0 to 7, see PlayerListenerHub.notifyStatus and notifyLoading.
 */
public interface PlayerCallbacks {

    /**
     * PolyvCommonVideoView.notifyProgress sends position * 100 / duration with integer division,
     * so 59999 ms into a 120000 ms video gives 49; nothing is sent while the duration is 0.
     */
    interface ProgressListener {
        void onProgress(int percent);
    }

    interface BackgroundListener {
        void onBackground(boolean isBackground);
    }

    interface MarqueeListener {
        void onMarquee(PolyvLiveMarqueeVO marqueeVO);
    }

    interface BufferingListener {
        void onBuffering(int percent);
    }

    interface SeekingListener {
        void onSeekEnd();
    }

    interface MuteListener {
        void onMute(boolean isMute);
    }

    /**
     * These four declare no methods, so an object held in their slot is never called through them.
     */
    interface ResourceListener {
    }

    interface StateListener {
    }

    interface TimeoutListener {
    }

    interface ReadyChecker {
    }

    interface StatusListener {
        void onStatus(boolean isOn, boolean isHandle);
    }

    interface StartListener {
        void onStart(boolean isOn, boolean isHandle);
    }

    interface StopListener {
        void onStop(boolean isOn, boolean isHandle);
    }

    interface PausedListener {
        void onPaused(boolean isOn, boolean isHandle);
    }

    interface SeekingStateListener {
        void onSeekingState(boolean isOn, boolean isHandle);
    }

    interface LoadingListener {
        void onLoading(boolean isOn, boolean isHandle, int resId);
    }

    interface FullscreenListener {
        void onFullscreen(boolean isOn, boolean isHandle, int resId);
    }

    interface CompleteListener {
        void onComplete();
    }

    interface CompletionListener {
        void onCompletion();
    }

    /**
     * onPaused is the user's pause (PlayerListenerHub.notifyPaused).
     */
    interface PreparedListener {
        void onPrepared();

        /**
         * Reached through PolyvBaseVideoView.pause after the player is paused; a pause for lost
         * connectivity goes through pausePlayback and pauseVideo, so it never gets here.
         */
        void onPaused();
    }

    interface ErrorListener {
        /**
         * Besides player codes, the view sends its own: PolyvBaseVideoView.handleCode reports
         * -1020 with extra 0 when a load has waited loadTimeoutMs, 15000 by default, without
         * prepared.
         */
        void onError(int what, int extra);

        /**
         * PolyvPlayError.create describes the error by its code alone, alongside the failing path
         * and the type, 1001 vod or 1002 live.
         */
        void onPlayError(PolyvPlayError error);
    }

    interface InfoListener {
        /**
         * what 3 marks the first video frame, on which PolyvCommonVideoView.handleInfo hides its
         * buffering view.
         */
        void onInfo(int what, int extra);
    }

    interface SeekCompleteListener {
        void onSeekComplete();
    }

    interface VideoSizeListener {
        /**
         * sarNum over sarDen is the sample aspect ratio: 4 and 3 draw each pixel four thirds as
         * wide as it is tall, while 1 and 1 mean square pixels.
         */
        void onVideoSize(int width, int height, int sarNum, int sarDen);
    }
}
