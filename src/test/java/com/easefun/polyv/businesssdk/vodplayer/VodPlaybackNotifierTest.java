package com.easefun.polyv.businesssdk.vodplayer;

import com.easefun.polyv.businesssdk.vodplayer.listener.VodListenerEvent;

import org.junit.Test;

import static org.junit.Assert.*;

public class VodPlaybackNotifierTest {

    @Test
    public void playEndReachesTheListenerUntilItIsUnset() {
        final int[] ends = {0};
        VodPlaybackNotifier notifier = new VodPlaybackNotifier();
        notifier.notifyPlayEnd();
        notifier.setListener(new VodListenerEvent.OnPlayEndListener() {
            public void onPlayEnd() { ends[0]++; }
        });
        notifier.notifyPlayEnd();
        notifier.setListener(null);
        notifier.notifyPlayEnd();
        assertEquals(1, ends[0]);
    }
}
