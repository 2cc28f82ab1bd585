/*
 * Handles the parsed live-status response. A null body becomes play error 20038. A non-200 code is
 * reported with the server's own code and message. A 200 result is applied to the view through
 * applyLiveStatus, after which status polling may start.
 */
package com.easefun.polyv.cloudclass.video;

import com.easefun.polyv.businesssdk.api.common.player.PolyvPlayError;
import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;

// 成功获取直播状态
class LiveStatusCallback extends PolyvrResponseCallback<PolyvLiveStatusVO> {
    final PolyvCloudClassVideoView videoView;

    LiveStatusCallback(PolyvCloudClassVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onSuccess(PolyvLiveStatusVO liveStatusVO) {
        handleLiveStatus(liveStatusVO);
    }

    public void handleLiveStatus(PolyvLiveStatusVO liveStatusVO) {
        if (liveStatusVO == null) {
            PolyvPlayError playError = new PolyvPlayError("", 20038, "数据解析出错", 1002);
            videoView.playErrorHandler.onPlayError(playError);
            return;
        }
        // The response code doubles as the play error code, so for example a 404 status reaches
        // the handler as error 404 with the server's message.
        if (liveStatusVO.getCode() != 200) {
            PolyvPlayError playError = new PolyvPlayError("", liveStatusVO.getCode(), liveStatusVO.getMessage(), 1002);
            videoView.playErrorHandler.onPlayError(playError);
        } else {
            PolyvCloudClassVideoView.applyLiveStatus(videoView, liveStatusVO);
            //直播状态轮询
            if (videoView.forceStatusPolling || videoView.statusPollingDisposable == null) {
                videoView.startLiveStatusPolling();
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        String errorMsg = videoView.getErrorMessage(throwable);
        PolyvPlayError playError = new PolyvPlayError("", 20038, errorMsg, 1002);
        if (videoView.playErrorHandler != null) {
            videoView.playErrorHandler.onPlayError(playError);
        }
    }
}
