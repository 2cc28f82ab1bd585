/*
 * Groups the VOD player's listener interfaces, here the play-end callback.
 */
package com.easefun.polyv.businesssdk.vodplayer.listener;

/**
 * VOD listener types.
 */
public interface VodListenerEvent {

    interface OnPlayEndListener {
        void onPlayEnd();
    }
}
