/*
 * Attaches the returned session id to the view's current liveChannelVO. If no channel info has
 * been parsed yet, the id is only logged and then dropped. ChannelInfoCallback must therefore
 * succeed before this response arrives for the id to be kept.
 */
package com.easefun.polyv.cloudclass.video;

import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;

// 成功获取直播频次唯一标识
class ChannelSessionCallback extends PolyvrResponseCallback<String> {
    final PolyvCloudClassVideoView videoView;

    ChannelSessionCallback(PolyvCloudClassVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onSuccess(String data) {
        saveChannelSessionId(data);
    }

    public void saveChannelSessionId(String data) {
        PolyvCommonLog.e("PolyvBaseVideoView", "session :" + data);
        if (videoView.liveChannelVO != null) {
            videoView.liveChannelVO.setChannelSessionId(data);
        }
    }
}
