/*
 * A timer consumer that adds to watchTicks on every tick and to progressTicks only while the view
 * is playing and not paused by the user. It never calls notifyProgress, unlike
 * ProgressTickConsumer.
 */
package com.easefun.polyv.businesssdk.api.common.player.microplayer;

import io.reactivex.functions.Consumer;

class WatchTimeConsumer implements Consumer {
    final PolyvCommonVideoView commonVideoView;

    WatchTimeConsumer(PolyvCommonVideoView commonVideoView) {
        this.commonVideoView = commonVideoView;
    }

    @Override
    public void accept(Object num) {
        onWatchTick((Long) num);
    }

    public void onWatchTick(Long num) {
        commonVideoView.watchTicks += 1;
        if ((!commonVideoView.userPaused) && (commonVideoView.isPlaying())) {
            commonVideoView.progressTicks += 1;
        }
    }
}
