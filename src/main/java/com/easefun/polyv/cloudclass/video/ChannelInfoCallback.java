/*
 * Parses the live-channel JSON into a PolyvLiveChannelVO on the view, copies its stream into
 * liveStream, and continues loading through onChannelLoaded. A request error becomes play error
 * 20037, which is reported only when a handler is set.
 */
package com.easefun.polyv.cloudclass.video;

import com.easefun.polyv.businesssdk.api.common.player.PolyvPlayError;
import com.easefun.polyv.businesssdk.model.video.PolyvLiveChannelVO;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;
import com.easefun.polyv.foundationsdk.utils.PolyvGsonUtil;

// 成功获取直播信息
class ChannelInfoCallback extends PolyvrResponseCallback<String> {
    final PolyvCloudClassVideoView videoView;

    ChannelInfoCallback(PolyvCloudClassVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onSuccess(String data) {
        parseChannelInfo(data);
    }

    /**
     * Clears the retry flag so a later channel-data failure again gets its single retry. A null
     * parse result leaves liveStream unchanged and skips onChannelLoaded.
     */
    public void parseChannelInfo(String data) {
        videoView.retriedChannelData = false;
        // The parse result is stored even when it is null, so a failed parse clears any earlier
        // liveChannelVO, and ChannelSessionCallback then has nothing to attach its id to.
        videoView.liveChannelVO = PolyvGsonUtil.fromJson(PolyvLiveChannelVO.class, data);
        if (videoView.liveChannelVO != null) {
            videoView.liveStream = videoView.liveChannelVO.getStream();
            PolyvCloudClassVideoView.onChannelLoaded(videoView);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        String errorMsg = videoView.getErrorMessage(throwable);
        PolyvPlayError playError = new PolyvPlayError("", 20037, errorMsg, 1002);
        // The null check lets an error that arrives before playErrorHandler is set pass silently,
        // after the base class has already handled it.
        if (videoView.playErrorHandler != null) {
            videoView.playErrorHandler.onPlayError(playError);
        }
    }
}
