/*
 * A timer consumer that counts ticks on the common view and ignores the tick value. While the view
 * is playing and not paused by the user, both progressTicks and watchTicks go up. Otherwise
 * watchTicks goes up only when trackWatch is set.
 */
package com.easefun.polyv.businesssdk.api.common.player.microplayer;

import io.reactivex.functions.Consumer;

class ProgressTickConsumer implements Consumer {
    final PolyvCommonVideoView commonVideoView;

    ProgressTickConsumer(PolyvCommonVideoView commonVideoView) {
        this.commonVideoView = commonVideoView;
    }

    @Override
    public void accept(Object num) {
        onProgressTick((Long) num);
    }

    public void onProgressTick(Long num) {
        if ((!commonVideoView.userPaused) && (commonVideoView.isPlaying())) {
            commonVideoView.progressTicks += 1;
            commonVideoView.watchTicks += 1;
            // With updateInterval 5, progress is reported on ticks 5, 10, 15 and so on. An
            // interval of 0 would throw ArithmeticException.
            if (commonVideoView.progressTicks % commonVideoView.updateInterval == 0) {
                commonVideoView.notifyProgress();
            }
        } else if (commonVideoView.trackWatch) {
            commonVideoView.watchTicks += 1;
        }
    }
}
