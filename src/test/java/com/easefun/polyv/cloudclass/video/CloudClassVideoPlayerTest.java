/*
 * Checks that clearAllListeners also removes the volume and brightness listeners. Notifications
 * sent before the clear are recorded and those after it are not, so the list ends with only the
 * first volume and brightness values, in call order.
 */
package com.easefun.polyv.cloudclass.video;

import com.easefun.polyv.cloudclass.video.listener.CloudClassListeners;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CloudClassVideoPlayerTest {

    @Test
    public void clearAllListenersAlsoSilencesVolumeAndBrightness() {
        final List<String> got = new ArrayList<>();
        CloudClassVideoPlayer player = new CloudClassVideoPlayer();
        player.setVolumeListener(new CloudClassListeners.VolumeListener() {
            public void onVolumeChanged(int vol) { got.add("volume " + vol); }
        });
        player.setBrightnessListener(new CloudClassListeners.BrightnessListener() {
            public void onBrightnessChanged(int b) { got.add("brightness " + b); }
        });
        player.notifyVolume(4);
        player.notifyBrightness(60);
        // From here on, notifyVolume(0) and notifyBrightness(30) must not reach the listeners
        // registered above.
        player.clearAllListeners();
        player.notifyVolume(0);
        player.notifyBrightness(30);
        assertEquals(Arrays.asList("volume 4", "brightness 60"), got);
    }
}
