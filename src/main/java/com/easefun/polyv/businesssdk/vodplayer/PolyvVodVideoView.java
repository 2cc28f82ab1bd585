package com.easefun.polyv.businesssdk.vodplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.easefun.polyv.businesssdk.api.common.player.PlayerListenerHub;
import com.easefun.polyv.businesssdk.api.common.player.PolyvPlayError;
import com.easefun.polyv.businesssdk.api.common.player.microplayer.PolyvCommonVideoView;
import com.easefun.polyv.businesssdk.model.video.PolyvMarqueeInfo;
import com.easefun.polyv.businesssdk.model.video.PolyvVideoVO;
import com.easefun.polyv.foundationsdk.net.PolyvResponseExcutor;
import com.easefun.polyv.foundationsdk.utils.PolyvGsonUtil;

import java.util.UUID;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 点播播放器: plays a vid from the SDK's video-info API, shows its marquee, and tells the caller
 * when the video has played to its end.
 */
public class PolyvVodVideoView extends PolyvCommonVideoView {
    // 视频信息请求失败
    public static final int ERROR_VIDEO_INFO_REQUEST = 30010;
    String vid;
    String playId;
    PolyvVideoVO videoVO;
    PolyvMarqueeInfo marqueeInfo;
    private final PlayerFlags playerFlags = new PlayerFlags();

    public PolyvVodVideoView(Context context) {
        super(context);
    }

    public PolyvVodVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected PlayerListenerHub createListenerNotifier() {
        return new VodPlaybackNotifier() {
            @Override
            public void notifyCompletion() {
                super.notifyCompletion();
                // 点播播放完成即播放结束
                notifyPlayEnd();
            }
        };
    }

    /**
     * 按vid播放在线视频: requests the video's info, then plays its URL.
     */
    public void playByVid(String vid) {
        this.vid = vid;
        playId = UUID.randomUUID().toString();
        videoVO = null;
        marqueeInfo = null;
        PolyvResponseExcutor.excuteUndefinData(getApi().getVideoInfo(vid), new VideoInfoCallback(this));
    }

    private PolyvVodApi getApi() {
        return PolyvResponseExcutor.createApi(PolyvVodSDKClient.getInstance().getBaseUrl(), PolyvVodApi.class);
    }

    void onGetVideoInfoSucceed() {
        setVideoPath(videoVO.getPlayUrl());
    }

    @Override
    protected void openVideo(String url, int targetState) {
        super.openVideo(url, targetState);
        applyFlags();
    }

    void onGetMarqueeInfo() {
        PolyvResponseExcutor.excuteUndefinData(getApi().getMarquee(vid), new MarqueeInfoCallback(this));
    }

    void getVideoResponseFail() {
        listenerNotifier.notifyPlayError(new PolyvPlayError("", ERROR_VIDEO_INFO_REQUEST, "视频信息请求失败", 1001));
    }

    /**
     * Reads the marquee from the response's data; false when there is none.
     */
    boolean parseMarqueeInfo(String json) {
        marqueeInfo = PolyvGsonUtil.fromJson(PolyvMarqueeInfo.class,
                PolyvVodSDKClient.getInstance().getDataToString(vid, json));
        return marqueeInfo != null;
    }

    /**
     * 静音: 0 volume, or full volume when unmuted; the mute listener is told.
     */
    public void setMute(boolean mute) {
        playerFlags.setMuted(mute);
        applyFlags();
        listenerNotifier.notifyMute(mute);
    }

    /**
     * 循环播放
     */
    public void setLoop(boolean loop) {
        playerFlags.setLooping(loop);
        applyFlags();
    }

    // The flags also hold for every player the view opens later: a later play's, a retry's.
    private void applyFlags() {
        IMediaPlayer player = getMediaPlayer();
        if (player != null) {
            float volume = playerFlags.getMuted() ? 0f : 1f;
            player.setVolume(volume, volume);
            player.setLooping(playerFlags.getLooping());
        }
    }
}
