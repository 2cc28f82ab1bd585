package com.easefun.polyv.businesssdk.api.common.core;

/**
 * Marks a player core type that a PlayerStateCheck can be tied to.
 */
public interface PlayerCore {
}
