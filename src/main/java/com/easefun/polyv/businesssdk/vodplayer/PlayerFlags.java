/*
 * Mutable holder for a player's mute and loop switches, both off at start, and for a list of
 * cached positions that callers change directly through the returned reference.
 */
package com.easefun.polyv.businesssdk.vodplayer;

import java.util.ArrayList;

class PlayerFlags {
    private boolean muted = false;
    private ArrayList<Integer> cachedPositions = null;
    private boolean looping = false;

    PlayerFlags() {
        this.cachedPositions = new ArrayList<>();
    }

    boolean getMuted() {
        return muted;
    }

    ArrayList<Integer> getCachedPositions() {
        return cachedPositions;
    }

    boolean getLooping() {
        return looping;
    }

    void setMuted(boolean muted) {
        this.muted = muted;
    }

    void setLooping(boolean looping) {
        this.looping = looping;
    }
}
