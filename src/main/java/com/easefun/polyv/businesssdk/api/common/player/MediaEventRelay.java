/*
 * Relays each player callback to the owning PolyvBaseVideoView. Every method logs under the view's
 * tag and then calls the matching method on the view's listenerNotifier. Buffering, error,
 * completion and prepared events first write state to the view, through bufferPercent or
 * updatePlaybackState. Seek, size and info events only log and forward.
 */
package com.easefun.polyv.businesssdk.api.common.player;

import com.easefun.polyv.businesssdk.api.common.player.listener.PlayerEventListener;
import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;

/**
 * Adapts player callbacks to the view. Each method logs, updates the view's state, then forwards
 * to the view's listenerNotifier, so the hub already sees the new state.
 */
final class MediaEventRelay implements PlayerEventListener {
    /**
     * Owning view, set once in the constructor; every callback reads its listenerNotifier, and
     * some also write its fields.
     */
    final PolyvBaseVideoView videoView;

    MediaEventRelay(PolyvBaseVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onSeekComplete() {
        PolyvCommonLog.d("PolyvBaseVideoView", "notifyOnSeekComplete");
        videoView.listenerNotifier.notifySeekComplete();
    }

    @Override
    public final void onBufferingUpdate(int percent) {
        PolyvCommonLog.d("PolyvBaseVideoView", "notifyOnBufferingUpdate");
        // Stored before notifying, so a listener that queries the view inside the callback sees
        // the same percent it was passed.
        videoView.bufferPercent = percent;
        videoView.listenerNotifier.notifyBuffering(percent);
    }

    @Override
    public final void onVideoSizeChanged(int width, int height, int arNum, int arDen) {
        PolyvCommonLog.d("PolyvBaseVideoView", "notifyOnVideoSizeChanged");
        videoView.listenerNotifier.notifyVideoSize(width, height, arNum, arDen);
    }

    @Override
    public final boolean onInfo(int what, int extra) {
        PolyvCommonLog.d("PolyvBaseVideoView", "notifyOnInfo");
        videoView.listenerNotifier.notifyInfo(what, extra);
        // Returns false whatever the notifier does with the event.
        return false;
    }

    @Override
    public final boolean onPlayError(PolyvPlayError error) {
        PolyvCommonLog.d("PolyvBaseVideoView", "notifyOnError");
        // Playback is marked as stopped before listeners hear of the error; the last argument only
        // labels the caller.
        PolyvBaseVideoView.updatePlaybackState(videoView, false, "notifyOnError");
        // Unlike onError and onInfo, the notifier's answer is passed back to the player as this
        // callback's result.
        return videoView.listenerNotifier.notifyPlayError(error);
    }

    @Override
    public final boolean onError(int what, int extra) {
        PolyvCommonLog.d("PolyvBaseVideoView", "notifyOnError");
        PolyvBaseVideoView.updatePlaybackState(videoView, false, "notifyOnError");
        videoView.listenerNotifier.notifyError(what, extra);
        return false;
    }

    @Override
    public final void onCompletion() {
        PolyvCommonLog.d("PolyvBaseVideoView", "notifyOnCompletion");
        // Completion marks playback as stopped before listeners run, the same way both error paths
        // do.
        PolyvBaseVideoView.updatePlaybackState(videoView, false, "notifyOnCompletion");
        videoView.listenerNotifier.notifyCompletion();
    }

    @Override
    public final void onPrepared() {
        PolyvCommonLog.d("PolyvBaseVideoView", "notifyOnPrepared");
        // Prepared is the only callback here that sets the playing flag to true.
        PolyvBaseVideoView.updatePlaybackState(videoView, true, "notifyOnPrepared");
        videoView.listenerNotifier.notifyPrepared();
    }
}
