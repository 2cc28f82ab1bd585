package com.easefun.polyv.cloudclass.video;

import io.reactivex.functions.Consumer;

//定时刷新回调
class RefreshTickConsumer implements Consumer<Long> {
    final PolyvCloudClassVideoView videoView;

    RefreshTickConsumer(PolyvCloudClassVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void accept(Long aLong) {
        onRefreshTick(aLong);
    }

    /**
     * The tick value is ignored; requestLiveStatusString runs on every tick.
     */
    public void onRefreshTick(Long aLong) {
        PolyvCloudClassVideoView.requestLiveStatusString(videoView);
    }

}
