/*
 * Rx consumer that ignores the emitted value, logs a line and calls startRefreshTimer on the view,
 * once for each emission it receives. The view's refresh timer is therefore started by a scheduled
 * emission and not directly by the caller.
 */
package com.easefun.polyv.cloudclass.video;

import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;

import io.reactivex.functions.Consumer;

// 定时回调，启动刷新计时器
class StartRefreshTimerConsumer implements Consumer<Long> {
    final PolyvCloudClassVideoView videoView;

    StartRefreshTimerConsumer(PolyvCloudClassVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void accept(Long aLong) {
        onStartRefreshTimer(aLong);
    }

    public void onStartRefreshTimer(Long aLong) {
        PolyvCommonLog.d("PolyvBaseVideoView", " startRefreshTimer");
        videoView.startRefreshTimer();
    }
}
