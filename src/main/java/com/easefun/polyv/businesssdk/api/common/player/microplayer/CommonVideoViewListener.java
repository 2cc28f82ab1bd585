/*
 * Runs the common video view's own bookkeeping for each player event, then passes the event on
 * through ForwardingPlayerListener's super methods. Info codes 701 and 702 drive buffering start
 * and end updates. An error either triggers retryPlay or is reported as a PolyvPlayError.
 * Preparation handles three separate cases: a pending restart, a reconnect, and recovery after a
 * player error. A completion on a view that is not playable is delivered as a play error instead.
 */
package com.easefun.polyv.businesssdk.api.common.player.microplayer;

import com.easefun.polyv.businesssdk.api.common.player.ForwardingPlayerListener;
import com.easefun.polyv.businesssdk.api.common.player.PolyvPlayError;
import com.easefun.polyv.businesssdk.api.common.player.listener.PlayerEventListener;
import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class CommonVideoViewListener extends ForwardingPlayerListener {
    final PolyvCommonVideoView commonVideoView;

    CommonVideoViewListener(PolyvCommonVideoView commonVideoView, PlayerEventListener delegate) {
        super(delegate);
        this.commonVideoView = commonVideoView;
    }

    @Override
    public boolean onInfo(int what, int extra) {
        // Each info and error event first resets the playing state.
        commonVideoView.resetPlayingState();
        // Buffering updates happen only while a media player exists; every info code still reaches
        // handleInfo and super.
        if (commonVideoView.getMediaPlayer() != null) {
            if (what == 701) {
                PolyvCommonVideoView.notifyBufferingStart(commonVideoView);
                PolyvCommonVideoView.updateBufferingState(commonVideoView);
            }
            else if (what == 702) {
                PolyvCommonVideoView.notifyBufferingEnd(commonVideoView);
                PolyvCommonVideoView.updateBufferingEnd(commonVideoView);
            }
        }
        commonVideoView.handleInfo(what, extra);
        return super.onInfo(what, extra);
    }

    @Override
    public boolean onError(int what, int extra) {
        commonVideoView.resetPlayingState();
        // The error is reported when the view flags a player error or playStatus equals
        // reconnectCount. Otherwise only retryPlay runs. In both cases super.onError still gets
        // the event.
        if ((commonVideoView.isPlayerError()) || (commonVideoView.playStatus == commonVideoView.reconnectCount)) {
            IMediaPlayer mp = commonVideoView.ijkVideoView.getMediaPlayer();
            // Uses the media player's data source if a player exists, and the view's current play
            // path otherwise.
            commonVideoView.handlePlayError(PolyvPlayError.create(mp != null ? mp.getDataSource() : commonVideoView.getCurrentPlayPath(), what, commonVideoView.playbackType));
            commonVideoView.handleError(what, extra);
        } else {
            commonVideoView.retryPlay();
        }
        return super.onError(what, extra);
    }

    @Override
    public boolean onPlayError(PolyvPlayError playError) {
        return super.onPlayError(playError);
    }

    @Override
    public void onCompletion() {
        // Any pending retry is cleared before completion is processed.
        PolyvCommonVideoView.clearPendingRetry(commonVideoView);
        // In live mode, an active controller whose play stage is not 33 is stopped.
        if ((commonVideoView.isLiveMode()) && (commonVideoView.mediaController != null) && (commonVideoView.mediaController.isActive()) && (commonVideoView.mediaController.getPlayStage() != 33)) {
            commonVideoView.mediaController.stop();
        }
        // In this case the delegate gets a play error (30017, 1001) in place of onCompletion.
        if (!commonVideoView.isPlayable()) {
            IMediaPlayer mp = commonVideoView.getMediaPlayer();
            super.onPlayError(PolyvPlayError.create(mp != null ? mp.getDataSource() : commonVideoView.getCurrentPlayPath(), 30017, 1001));
        } else {
            super.onCompletion();
        }
    }

    @Override
    public void onPrepared() {
        // The three branches exclude each other. A pending restart is only cancelled, and recovery
        // from a player error runs only when neither of the first two branches applies.
        if (commonVideoView.pendingRestart) {
            PolyvCommonVideoView.cancelPendingRestart(commonVideoView);
        } else if (commonVideoView.isReconnecting()) {
            // Timers are stopped and the reconnect count is reset before the live timer starts
            // again.
            commonVideoView.stopTimers();
            PolyvCommonVideoView.stopLiveTimer(commonVideoView);
            PolyvCommonVideoView.resetReconnectCount(commonVideoView);
            if (commonVideoView.reconnectCount != 0) {
                PolyvCommonLog.i("PolyvBaseVideoView", "直播重连成功");
            }
            PolyvCommonVideoView.startLiveTimer(commonVideoView);
            // Playback starts only if the target state is not paused; the same rule guards
            // resumeFrom below.
            if (commonVideoView.ijkVideoView.getTargetState() != commonVideoView.ijkVideoView.getStatePauseCode()) {
                PolyvCommonVideoView.startAfterPrepared(commonVideoView);
            }
        }
        else {
            if (commonVideoView.isPlayerError()) {
                PolyvCommonVideoView.cancelPendingRestart(commonVideoView);
                PolyvCommonVideoView.resetPlaybackStatus(commonVideoView);
                if (commonVideoView.ijkVideoView.getTargetState() != commonVideoView.ijkVideoView.getStatePauseCode()) {
                    commonVideoView.resumeFrom(PolyvCommonVideoView.getSavedPosition(commonVideoView));
                }
            }
        }
        // The display is updated on every path before listeners hear of preparation.
        commonVideoView.updateDisplay();
        super.onPrepared();
    }

    @Override
    public void onSeekComplete() {
        // Seek state is cleared before the seek-complete event goes on to the delegate.
        commonVideoView.clearSeekState();
        super.onSeekComplete();
    }

    @Override
    public void onBufferingUpdate(int progress) {
        PolyvCommonVideoView.updateBufferingPercent(commonVideoView);
        super.onBufferingUpdate(progress);
    }
}
