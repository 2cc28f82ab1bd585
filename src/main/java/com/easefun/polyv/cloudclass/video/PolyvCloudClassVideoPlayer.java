package com.easefun.polyv.cloudclass.video;

import com.easefun.polyv.businesssdk.api.common.player.PolyvPlayError;

/**
 * The live view's listener hub, which also takes the request chain's play errors
 * (PolyvCloudClassVideoView.playErrorHandler) and hands them to the ErrorListener.
 */
public class PolyvCloudClassVideoPlayer extends CloudClassVideoPlayer {

    public boolean onPlayError(PolyvPlayError error) {
        return notifyPlayError(error);
    }
}
