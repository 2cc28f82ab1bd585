/*
 * Links an auxiliary video view to the main common video view. Progress ticks from the auxiliary
 * player can start loading the main URL early. Status changes can hide the auxiliary view and
 * start the main video. Both paths start the main video only when canStartMainVideo allows it.
 */
package com.easefun.polyv.businesssdk.api.common.player.microplayer;

import android.net.Uri;
import android.support.annotation.Nullable;

import com.easefun.polyv.businesssdk.api.auxiliary.AuxiliaryListeners.ProgressListener;
import com.easefun.polyv.businesssdk.api.auxiliary.PolyvAuxiliaryVideoview;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class AuxiliaryPlaybackBridge implements ProgressListener {
    final PolyvCommonVideoView commonVideoView;
    final PolyvAuxiliaryVideoview auxiliaryVideoView;

    AuxiliaryPlaybackBridge(PolyvCommonVideoView commonVideoView, PolyvAuxiliaryVideoview auxiliaryVideoView) {
        this.commonVideoView = commonVideoView;
        this.auxiliaryVideoView = auxiliaryVideoView;
    }

    @Override
    public void onProgress(int totalTime, int currentTime, int playStage) {
        // Fires only when the remaining time equals syncOffset exactly. For example, total 30,
        // current 25 and offset 5 trigger the preload; a tick sequence that skips that value never
        // does.
        if ((totalTime - currentTime == commonVideoView.syncOffset)) {
            // Preload also needs stage 1, an auxiliary view that allows preloading, and one that
            // is not stopped.
            if ((playStage == 1) && (auxiliaryVideoView.canPreloadMainVideo())) {
                if (!auxiliaryVideoView.isStopped()) {
                    if (commonVideoView.canStartMainVideo()) {
                        PolyvCommonVideoView.startPlayUri(commonVideoView, Uri.parse(commonVideoView.playUrl));
                    }
                }
            }
        }
    }

    @Override
    public void onStatusChanged(@Nullable IMediaPlayer iMediaPlayer, int mediaBoxStatus) {
        // Status 1 swaps to the main video, status 3 only hides the auxiliary view, and any other
        // status is ignored.
        if (mediaBoxStatus == 1) {
            if ((!auxiliaryVideoView.isStopped()) && (auxiliaryVideoView.isShowing())) {
                if (commonVideoView.canStartMainVideo()) {
                    // The auxiliary view is hidden before the main video starts.
                    auxiliaryVideoView.hide();
                    commonVideoView.startMainVideo();
                }
            }
        }
        else if (mediaBoxStatus == 3) {
            auxiliaryVideoView.hide();
        }
    }
}
