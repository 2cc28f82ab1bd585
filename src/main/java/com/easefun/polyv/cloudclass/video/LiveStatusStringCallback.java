/*
 * Reacts to the raw live-status text. When that text signals that the live has ended, the code
 * marks the live as not started, stops the refresh timer and mic polling, stops playback and shows
 * the no-live view.
 */
package com.easefun.polyv.cloudclass.video;

import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;

// 成功获取直播状态
class LiveStatusStringCallback extends PolyvrResponseCallback<String> {
    final PolyvCloudClassVideoView videoView;

    LiveStatusStringCallback(PolyvCloudClassVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onSuccess(String data) {
        handleLiveStatusMessage(data);
    }

    public void handleLiveStatusMessage(String data) {
        PolyvCommonLog.d("PolyvBaseVideoView", "live status :" + data);
        // This is a substring test, so any text containing "end" anywhere triggers the teardown,
        // while other text is only logged; data must be non-null.
        if (data.contains("end")) {
            videoView.setLiveStarted(false);
            videoView.stopRefreshTimer();
            PolyvCloudClassVideoView.stopMicPolling(videoView);
            videoView.stopPlay();
            videoView.showNoLiveView();
        }
    }
}
