/*
 * Callbacks a player sends to its listener for preparation, seeking, buffering, size changes,
 * info, errors and completion. onInfo, onPlayError and onError return a boolean to the caller.
 */
package com.easefun.polyv.businesssdk.api.common.player.listener;

import com.easefun.polyv.businesssdk.api.common.player.PolyvPlayError;

public interface PlayerEventListener {

    void onSeekComplete();

    void onBufferingUpdate(int percent);

    void onVideoSizeChanged(int width, int height, int arNum, int arDen);

    boolean onInfo(int what, int extra);

    boolean onPlayError(PolyvPlayError error);

    void onCompletion();

    boolean onError(int what, int extra);

    void onPrepared();
}
