/*
 * First step in the view's loading chain: checks the watch-restriction result and either reports
 * play error 20031 or moves on to requestChannelData. A request error is also mapped to 20031,
 * with its message taken from getErrorMessage.
 */
package com.easefun.polyv.cloudclass.video;

import com.easefun.polyv.businesssdk.api.common.player.PolyvPlayError;
import com.easefun.polyv.cloudclass.model.PolyvLiveRestrictVO;
import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;

// 成功获取播放限制信息
class LiveRestrictCallback extends PolyvrResponseCallback<PolyvLiveRestrictVO> {
    final PolyvCloudClassVideoView videoView;

    LiveRestrictCallback(PolyvCloudClassVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onSuccess(PolyvLiveRestrictVO restrictVO) {
        checkWatchRestriction(restrictVO);
    }

    /**
     * restrictVO must be non-null. When watching is refused, the server's error code becomes the
     * message under code 20031; otherwise requestChannelData continues.
     */
    public void checkWatchRestriction(PolyvLiveRestrictVO restrictVO) {
        if (!restrictVO.isCanWatch()) {
            PolyvCommonLog.d("PolyvBaseVideoView", " can not watch");
            PolyvPlayError playError = new PolyvPlayError("", 20031, restrictVO.getErrorCode(), 1002);
            // Unlike ChannelInfoCallback and LiveStatusCallback, this code does not null-check
            // playErrorHandler, so the handler must be set before this callback fires.
            videoView.playErrorHandler.onPlayError(playError);
        } else {
            PolyvCloudClassVideoView.requestChannelData(videoView);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        String errorMsg = videoView.getErrorMessage(throwable);
        PolyvPlayError playError = new PolyvPlayError("", 20031, errorMsg, 1002);
        videoView.playErrorHandler.onPlayError(playError);
        // Here super.onError runs after the play error is reported, the reverse of the order used
        // by the other callbacks.
        super.onError(throwable);
    }
}
