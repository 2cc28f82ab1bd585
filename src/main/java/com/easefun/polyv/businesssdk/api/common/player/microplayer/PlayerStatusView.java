package com.easefun.polyv.businesssdk.api.common.player.microplayer;

/**
 * The status line a caller hands to the video view (setStatusView); "" clears it.
 */
public interface PlayerStatusView {

    void updateStatus(String text);
}
