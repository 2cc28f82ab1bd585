/*
 * Receives the channel-data response for a PolyvCloudClassVideoView and either applies it or turns
 * the failure into a play error. A parsed success body updates the channel info and then runs
 * onChannelLoaded. Request errors and empty failure bodies share a single retry through the view's
 * retriedChannelData flag, which ChannelInfoCallback clears again. A failure with a non-empty body
 * is reported under the response code, or is parsed as channel data when that code is 200.
 */
package com.easefun.polyv.cloudclass.video;

import android.text.TextUtils;

import com.easefun.polyv.businesssdk.api.common.player.PolyvPlayError;
import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;
import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;

// 成功获取直播频道信息
class ChannelDataCallback extends PolyvrResponseCallback<String> {
    final PolyvCloudClassVideoView videoView;

    ChannelDataCallback(PolyvCloudClassVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onSuccess(String body) {
        applyChannelData(body);
    }

    /**
     * onChannelLoaded runs only when parseChannelData reports success.
     */
    public void applyChannelData(String body) {
        if (videoView.parseChannelData(body)) {
            videoView.updateChannelInfo();
            PolyvCloudClassVideoView.onChannelLoaded(videoView);
        }
    }

    @Override
    public void onError(Throwable e) {
        PolyvCommonLog.d("PolyvBaseVideoView", "channle data  onError:");
        super.onError(e);
        // Allows one retry: the first error sets retriedChannelData and calls retryChannelData, and the
        // next error reports 20037. When retryDisabled is set, neither the retry nor the report
        // happens.
        if (videoView.retriedChannelData) {
            String errorMsg = videoView.getErrorMessage(e);
            PolyvPlayError playError = new PolyvPlayError("", 20037, errorMsg, 1002);
            videoView.playErrorHandler.onPlayError(playError);
        } else {
            if (videoView.retryDisabled) {
                return;
            }
            videoView.retriedChannelData = true;
            PolyvCloudClassVideoView.retryChannelData(videoView);
        }
    }

    @Override
    public void onFailure(PolyvResponseBean responseBean) {
        PolyvCommonLog.d("PolyvBaseVideoView", "channle data  onFailure:");
        super.onFailure(responseBean);
        // An empty or null body is treated like a request error and follows the same single-retry
        // rule; a non-empty body is taken as the message.
        String errorMsg = (String) responseBean.getConvertBody();
        if (TextUtils.isEmpty(errorMsg)) {
            if (videoView.retriedChannelData) {
                // Once the retry has been used, the play error carries the response code and a
                // fixed text, because the server gave no message.
                PolyvPlayError playError = new PolyvPlayError("", responseBean.getCode(), "无错误提示信息", 1002);
                videoView.playErrorHandler.onPlayError(playError);
            } else {
                if (videoView.retryDisabled) {
                    return;
                }
                videoView.retriedChannelData = true;
                PolyvCloudClassVideoView.retryChannelData(videoView);
            }
        } else {
            // Example: code 403 with body "x" reports a play error with code 403 and message "x";
            // code 200 takes the else branch instead.
            if (responseBean.getCode() != 200) {
                PolyvPlayError playError = new PolyvPlayError("", responseBean.getCode(), errorMsg, 1002);
                videoView.playErrorHandler.onPlayError(playError);
            } else {// responseBean code=200时也加载直播频道信息
                // Unlike applyChannelData, this path skips updateChannelInfo and calls
                // onChannelLoaded only when the body parses.
                if (videoView.parseChannelData(errorMsg)) {
                    PolyvCloudClassVideoView.onChannelLoaded(videoView);
                }
            }
        }
    }
}
