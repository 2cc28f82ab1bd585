/*
 * Network callback that turns a successful marquee response into a marquee value object and passes
 * it to the video view's VOD notifier.
 */
package com.easefun.polyv.businesssdk.vodplayer;

import com.easefun.polyv.businesssdk.model.video.PolyvLiveMarqueeVO;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;

class MarqueeInfoCallback extends PolyvrResponseCallback {
    final PolyvVodVideoView videoView;

    MarqueeInfoCallback(PolyvVodVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onSuccess(Object result) {
        handleMarqueeResponse((String) result);
    }

    /**
     * 处理获取到的跑马灯信息
     */
    public void handleMarqueeResponse(String json) {
        // Stops without notifying when the view rejects the JSON or when no value object can be
        // built.
        if (!videoView.parseMarqueeInfo(json)) {
            return;
        }
        final PolyvLiveMarqueeVO vo = videoView.marqueeInfo.generateMarqueeVo();
        if (vo == null) {
            return;
        }
        ((VodPlaybackNotifier) videoView.listenerNotifier).notifyMarquee(vo);
    }
}
