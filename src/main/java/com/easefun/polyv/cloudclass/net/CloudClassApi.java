package com.easefun.polyv.cloudclass.net;

import com.easefun.polyv.businesssdk.model.link.PolyvMicphoneStatus;
import com.easefun.polyv.cloudclass.model.PolyvLiveRestrictVO;
import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO;
import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * 直播接口, relative to the SDK client's base URL. Run them through PolyvResponseExcutor.
 */
public interface CloudClassApi {
    /** 观看限制 */
    @GET("live/restrict/{channelId}")
    Observable<PolyvResponseBean<PolyvLiveRestrictVO>> getLiveRestrict(@Path("channelId") String channelId);

    /** 频道数据: {"code":200,"data":{"stream":..}} as text */
    @GET("live/channel/{channelId}")
    Observable<PolyvResponseBean<String>> getChannelData(@Path("channelId") String channelId);

    /** 频道信息: JSON of PolyvLiveChannelVO as text */
    @GET("live/info/{channelId}")
    Observable<PolyvResponseBean<String>> getChannelInfo(@Path("channelId") String channelId);

    /** 直播场次 id as text */
    @GET("live/session/{channelId}")
    Observable<PolyvResponseBean<String>> getChannelSessionId(@Path("channelId") String channelId);

    @GET("live/status/{channelId}")
    Observable<PolyvResponseBean<PolyvLiveStatusVO>> getLiveStatus(@Path("channelId") String channelId);

    /** 直播状态 as text, e.g. "live" or "end" */
    @GET("live/status_text/{channelId}")
    Observable<PolyvResponseBean<String>> getLiveStatusString(@Path("channelId") String channelId);

    /** 连麦状态 */
    @GET("live/mic/{channelId}")
    Observable<PolyvResponseBean<PolyvMicphoneStatus>> requestMicroPhoneStatus(@Path("channelId") String channelId);
}
