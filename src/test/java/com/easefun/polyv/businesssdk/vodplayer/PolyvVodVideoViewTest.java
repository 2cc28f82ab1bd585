/*
 * Robolectric tests for playing a video by vid. Each test registers video info on a local server
 * and points the SDK client at it. It also registers shadow media info for the play URL, so
 * ShadowMediaPlayer can prepare that URL with a 1000 ms duration. The error, marquee, mute and
 * play-end listeners all append to one events list, and tests compare that list in order. The info
 * request answers through the main looper, so tests poll with waitFor or waitForPlayer, idling the
 * looper between sleeps, before they assert.
 */
package com.easefun.polyv.businesssdk.vodplayer;

import android.app.Activity;

import com.easefun.polyv.businesssdk.api.common.player.PolyvPlayError;
import com.easefun.polyv.businesssdk.api.common.player.listener.PlayerCallbacks;
import com.easefun.polyv.businesssdk.model.video.PolyvLiveMarqueeVO;
import com.easefun.polyv.businesssdk.vodplayer.listener.VodListenerEvent;
import com.easefun.polyv.standin.PolyvStandInServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.util.*;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PolyvVodVideoViewTest {
    /**
     * The play URL that the server returns for v1. It is also the key of the shadow media info
     * registered in setUp.
     */
    private static final String URL = "http://127.0.0.1/v1.mp4";
    private final PolyvStandInServer server = new PolyvStandInServer();
    /**
     * Shared by every listener, so it mixes Integer error codes, marquee objects, Strings and
     * Booleans. Assertions therefore compare it against Object lists.
     */
    private final List<Object> events = new ArrayList<>();
    private PolyvVodVideoView view;

    @Before
    public void setUp() throws Exception {
        server.start();
        server.putVideo("v1", "{\"playUrl\":\"" + URL + "\"}");
        PolyvVodSDKClient.getInstance().setBaseUrl(server.getBaseUrl());
        // MediaInfo(1000, 0) is a 1000 ms duration with no preparation delay. The play-end test
        // relies on that length when it advances the clock by 2 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(1000, 0));
        view = new PolyvVodVideoView(RuntimeEnvironment.getApplication());
        view.listenerNotifier.setErrorListener(new PlayerCallbacks.ErrorListener() {
            // Both error callbacks feed the same list: onError adds the what code and onPlayError
            // adds the error's code.
            public void onError(int what, int extra) { events.add(what); }
            public void onPlayError(PolyvPlayError error) { events.add(error.getErrorCode()); }
        });
        view.listenerNotifier.setMarqueeListener(new PlayerCallbacks.MarqueeListener() {
            public void onMarquee(PolyvLiveMarqueeVO marqueeVO) { events.add(marqueeVO); }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The request runs on an io thread and answers on the main looper: idle it until events come. */
    private void waitFor(int count) throws InterruptedException {
        // At most 250 rounds of 20 ms, about 5 s. The count is cumulative and the list is never
        // cleared, so the final check fails on both too few and too many events.
        for (int i = 0; i < 250 && events.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(count, events.size());
    }

    private AndroidMediaPlayer waitForPlayer() throws InterruptedException {
        // If the player never appears this returns null, and the caller fails on the first use of
        // it.
        for (int i = 0; i < 250 && view.getMediaPlayer() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return (AndroidMediaPlayer) view.getMediaPlayer();
    }

    @Test
    public void playByVid_playsTheVideosUrl() throws Exception {
        view.playByVid("v1");
        assertEquals(URL, waitForPlayer().getDataSource());
        // One more idle lets the prepare callback, which has no delay, start playback before
        // isPlaying is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(view.isPlaying());
    }

    @Test
    public void playByVid_infoWithoutDataOrUnparsable_reports30011() throws Exception {
        // A null body and a bare JSON string both end in error 30011. The second waitFor uses 2
        // because the first event is still in the list.
        server.putVideo("empty", "null");
        server.putVideo("text", "\"abc\"");
        view.playByVid("empty");
        waitFor(1);
        view.playByVid("text");
        waitFor(2);
        assertEquals(Arrays.<Object>asList(30011, 30011), events);
    }

    @Test
    public void playByVid_failedRequest_reachesErrorListener() throws Exception {
        // Starting and then stopping a server leaves a base URL where nothing listens, so the info
        // request fails and reaches the error listener.
        PolyvStandInServer stopped = new PolyvStandInServer();
        stopped.start();
        PolyvVodSDKClient.getInstance().setBaseUrl(stopped.getBaseUrl());
        stopped.stop();
        view.playByVid("v1");
        waitFor(1);
        assertEquals(PolyvVodVideoView.ERROR_VIDEO_INFO_REQUEST, events.get(0));
    }

    @Test
    public void marquee_reachesMarqueeListener_andNothingWithoutText() throws Exception {
        server.putVideo("v2", "{\"playUrl\":\"" + URL + "\"}");
        // v2's marquee has empty content and must add no event. v2 plays first, so any event it
        // caused would arrive before v1's, and waitFor(1) would fail.
        server.putMarquee("v2", "{\"content\":\"\"}");
        server.putMarquee("v1", "{\"content\":\"学员A\",\"fontSize\":16,\"fontColor\":\"#FF0000\"}");
        view.playByVid("v2");
        waitForPlayer();
        view.playByVid("v1");
        waitFor(1);
        PolyvLiveMarqueeVO vo = (PolyvLiveMarqueeVO) events.get(0);
        assertEquals("学员A", vo.content);
        assertEquals(16, vo.fontSize);
        // The colour string "#FF0000" comes back as an ARGB int with full alpha: 0xFFFF0000.
        assertEquals(0xFFFF0000, vo.fontColor);
    }

    @Test
    public void playEnd_reachesOnPlayEndListener() throws Exception {
        ((VodPlaybackNotifier) view.listenerNotifier).setListener(new VodListenerEvent.OnPlayEndListener() {
            public void onPlayEnd() { events.add("end"); }
        });
        view.playByVid("v1");
        waitForPlayer();
        // Advancing the clock 2 s passes the 1000 ms media duration, so the shadow player
        // completes and the play-end listener fires.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("end", events.get(0));
    }

    @Test
    public void muteAndLoop_setThePlayer_alsoForALaterPlayAndARetry() throws Exception {
        view.listenerNotifier.setMuteListener(new PlayerCallbacks.MuteListener() {
            public void onMute(boolean isMute) { events.add(isMute); }
        });
        // Mute and loop are set before any player exists, so they must be applied when playByVid
        // creates the player.
        view.setMute(true);
        view.setLoop(true);
        view.playByVid("v1");
        ShadowMediaPlayer player = shadowOf(waitForPlayer().getInternalMediaPlayer());
        assertEquals(0f, player.getLeftVolume(), 0f);
        assertTrue(waitForPlayer().getInternalMediaPlayer().isLooping());
        view.setMute(false);
        assertEquals(1f, player.getRightVolume(), 0f);
        // The mute listener fires once per setMute call, in order: true, then false.
        assertEquals(Arrays.<Object>asList(true, false), events);
        // a player error: the retry (which runs once the view is attached) opens a player that keeps the flags
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        // what 1 and extra -1004 are MediaPlayer's MEDIA_ERROR_UNKNOWN and MEDIA_ERROR_IO.
        player.invokeErrorListener(1, -1004);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotSame(player, shadowOf(waitForPlayer().getInternalMediaPlayer()));
        assertTrue(waitForPlayer().getInternalMediaPlayer().isLooping());
    }
}
