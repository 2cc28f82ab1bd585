/*
 * Declares a single readiness query, isReady, for a player type bound to PlayerCore.
 */
package com.easefun.polyv.businesssdk.api.common.player;

import com.easefun.polyv.businesssdk.api.common.core.PlayerCore;

public interface PlayerStateCheck<T extends PlayerCore> {

    /**
     * 检查当前播放器是否准备播放
     *
     * @return true 准备好，可以播放
     */
    boolean isReady();
}
