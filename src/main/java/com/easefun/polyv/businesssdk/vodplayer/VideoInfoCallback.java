/*
 * Network callback for video info. On success it decodes the response for the view's vid, parses
 * it into the view's video value object, then starts video setup and the marquee request; on
 * failure it goes through getVideoResponseFail. Missing or unparsable data is sent as an error
 * report and reaches listeners as a play error.
 */
package com.easefun.polyv.businesssdk.vodplayer;

import com.easefun.polyv.businesssdk.api.common.player.PolyvPlayError;
import com.easefun.polyv.businesssdk.model.video.PolyvVideoVO;
import com.easefun.polyv.businesssdk.vodplayer.log.PolyvErrorLog;
import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;
import com.easefun.polyv.foundationsdk.utils.PolyvGsonUtil;

class VideoInfoCallback extends PolyvrResponseCallback {
    final PolyvVodVideoView videoView;

    VideoInfoCallback(PolyvVodVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onSuccess(Object result) {
        parseVideoInfo((String) result);
    }

    /**
     * 处理获取到的视频信息
     */
    public void parseVideoInfo(String json) {
        String source = PolyvVodSDKClient.getInstance().getDataToString(videoView.vid, json);
        PolyvCommonLog.e("PolyvBaseVideoView", "source :" + source);
        if (json == null) {
            PolyvErrorLog.reportError(videoView.playId, videoView.vid, "video_type_video_is_null",
                    "", "", "", "",  PolyvErrorLog.getExtraInfo(), "");
            ((VodPlaybackNotifier) videoView.listenerNotifier).notifyPlayError(PolyvPlayError.create("", 30011,
                    1001));
            return;
        }
        // Parses the decoded source, not the raw json. The result is stored on the view before the
        // null check.
        videoView.videoVO = PolyvGsonUtil.fromJson(PolyvVideoVO.class, source);
        if (videoView.videoVO == null) {
            PolyvErrorLog.reportError(videoView.playId, videoView.vid, "video_type_video_is_null",
                    "", "", "", "",  PolyvErrorLog.getExtraInfo(), "");
            ((VodPlaybackNotifier) videoView.listenerNotifier).notifyPlayError(PolyvPlayError.create("", 30011,
                    1001));
            return;
        }
        videoView.onGetVideoInfoSucceed();
        // Marquee info is requested only after the video info has been applied.
        videoView.onGetMarqueeInfo();
    }

    @Override
    public void onError(Throwable e) {
        // The base error handling runs first, then the view's failure path.
        super.onError(e);
        videoView.getVideoResponseFail();
    }
}
