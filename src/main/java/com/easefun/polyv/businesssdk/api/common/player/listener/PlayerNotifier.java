package com.easefun.polyv.businesssdk.api.common.player.listener;

import com.easefun.polyv.businesssdk.api.common.player.PolyvPlayError;

/**
 * The player events a listener hub hands on to its listeners.
 */
public interface PlayerNotifier {

    boolean notifyInfo(int what, int extra);

    boolean notifyError(int what, int extra);

    boolean notifyPlayError(PolyvPlayError error);

    void notifySeekComplete();

    void notifyVideoSize(int width, int height, int sar, int dar);

    void notifyBuffering(int percent);

    void notifyCompletion();

    void notifyPrepared();
}
