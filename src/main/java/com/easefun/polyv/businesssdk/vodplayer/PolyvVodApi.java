package com.easefun.polyv.businesssdk.vodplayer;

import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * 点播接口, relative to the SDK client's base URL. Each body is {"code":..,"data":..} as text.
 */
interface PolyvVodApi {
    @GET("vod/video/{vid}")
    Observable<PolyvResponseBean<String>> getVideoInfo(@Path("vid") String vid);

    @GET("vod/marquee/{vid}")
    Observable<PolyvResponseBean<String>> getMarquee(@Path("vid") String vid);
}
