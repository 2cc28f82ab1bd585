/*
 * Tests the listener hub on its own and the wrapper chain that carries player callbacks into a
 * view's hub; both tests read their results through a HubRecorder registered on every slot.
 */
package com.easefun.polyv.businesssdk.api.common.player;

import com.easefun.polyv.businesssdk.api.common.player.microplayer.PolyvCommonVideoView;
import com.easefun.polyv.businesssdk.model.video.PolyvLiveMarqueeVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PlayerListenerHubTest {

    /**
     * Fires each one-shot notification once, then the status and loading notifications for every
     * type from 0 to 7.
     */
    private static void notifyEach(PlayerListenerHub hub) {
        PolyvLiveMarqueeVO marquee = new PolyvLiveMarqueeVO();
        marquee.content = "m";
        hub.notifyInfo(701, 0);
        hub.notifyError(1, 2);
        hub.notifyPlayError(PolyvPlayError.create("p", 30017, 1001));
        hub.notifySeekComplete();
        hub.notifyVideoSize(640, 360, 1, 1);
        hub.notifyBuffering(40);
        hub.notifyCompletion();
        hub.notifyPrepared();
        hub.notifyPaused();
        hub.notifySeekEnd();
        hub.notifyMute(true);
        hub.notifyProgress(50);
        hub.notifyBackground(true);
        hub.notifyMarquee(marquee);
        for (int type = 0; type < 8; type++) {
            hub.notifyStatus(type, true, false);
            hub.notifyLoading(type, true, false, 3);
        }
    }

    @Test
    public void eachNotifyReachesItsSlotAndClearSilencesEverySlot() {
        PlayerListenerHub hub = new PlayerListenerHub();
        HubRecorder rec = new HubRecorder(hub);
        notifyEach(hub);
        // The order follows the calls above, and each type from 0 to 7 appears once even though
        // both notifyStatus and notifyLoading fire for it; types 4 and 5 carry the count 3, so
        // they came through notifyLoading.
        assertEquals(Arrays.asList("info 701", "error 1,2", "playError 30017 p 1001", "seekComplete", "size 640x360 1:1",
                "buffering 40", "completion", "prepared", "paused", "seekEnd", "mute true", "progress 50",
                "background true", "marquee m", "0 truefalse", "1 truefalse", "2 truefalse", "3 truefalse",
                "4 truefalse3", "5 truefalse3", "6 truefalse", "7"), rec.got);
        rec.got.clear();
        // After clearing, the same calls reach no slot, so the list stays empty.
        hub.clearAllListeners();
        notifyEach(hub);
        assertEquals(0, rec.got.size());
    }

    @Test
    public void playerCallbacksReachTheListenerWeaklyOrForwarded() {
        PolyvCommonVideoView view = new PolyvCommonVideoView(RuntimeEnvironment.getApplication());
        HubRecorder rec = new HubRecorder(view.listenerNotifier);
        // MediaEventRelay answers false; the forwarding and weak wrappers answer true
        WeakPlayerListener weak = new WeakPlayerListener(new ForwardingPlayerListener(view.mediaEventRelay));
        // The relay answers false but still records "info 3" in the hub.
        assertFalse(view.mediaEventRelay.onInfo(3, 0));
        assertTrue(weak.onInfo(null, 701, 0));
        assertTrue(weak.onError(null, 1, 2));
        weak.onVideoSizeChanged(null, 640, 360, 4, 3);
        // Clearing the weak reference acts as if the wrapped listener were collected: calls still
        // answer true but reach nothing, so 702 and completion are missing from the list.
        weak.listenerRef.clear();
        assertTrue(weak.onInfo(null, 702, 0));
        weak.onCompletion(null);
        assertEquals(Arrays.asList("info 3", "info 701", "error 1,2", "size 640x360 4:3"), rec.got);
    }
}
