/*
 * A timer consumer that calls updateStatus on the common view's status view with an empty string
 * each time it fires. It ignores the tick value and does nothing when statusView is null.
 */
package com.easefun.polyv.businesssdk.api.common.player.microplayer;

import io.reactivex.functions.Consumer;

class StatusClearConsumer implements Consumer {
    final PolyvCommonVideoView commonVideoView;

    StatusClearConsumer(PolyvCommonVideoView commonVideoView) {
        this.commonVideoView = commonVideoView;
    }

    @Override
    public void accept(Object object) {
        clearStatus((Long) object);
    }

    public void clearStatus(Long num) {
        if (commonVideoView.statusView != null) {
            commonVideoView.statusView.updateStatus("");
        }
    }
}
