/*
 * Robolectric tests that play fake media through the common video view's player chain and check
 * the hub notifications for playback, buffering, seeking, retried errors, timers and an auxiliary
 * video. ShadowMediaPlayer fixes each URL's duration, prepare delay and scheduled events, and
 * tests advance the main looper by set amounts so those events fire at known times.
 */
package com.easefun.polyv.businesssdk.api.common.player.microplayer;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;

import com.easefun.polyv.businesssdk.api.auxiliary.PolyvAuxiliaryVideoview;
import com.easefun.polyv.businesssdk.api.common.player.HubRecorder;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "io.reactivex")
public class CommonVideoViewTest {
    private HubRecorder rec;
    private Activity activity;
    private PolyvCommonVideoView view;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new PolyvCommonVideoView(activity);
        activity.setContentView(view);
        rec = new HubRecorder(view.listenerNotifier);
        // Progress ticks would interleave with every expected list, so this slot is emptied; only
        // the timer test puts the recorder back.
        view.listenerNotifier.setProgressListener(null);
    }

    /**
     * Registers the URL's fake media, with duration and prepare delay in milliseconds, and returns
     * it so a test can schedule underruns or errors.
     */
    private static ShadowMediaPlayer.MediaInfo media(String url, int duration, int prepareDelay) {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(duration, prepareDelay);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info);
        return info;
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void playsUrlThroughTheChain() {
        // Five seconds long, prepares after 100 ms, and stalls at position 1000 for 300 ms.
        media("http://a/v.mp4", 5000, 100).scheduleBufferUnderrunAtOffset(1000, 300);
        view.setVideoPath("http://a/v.mp4");
        idle(100);
        assertTrue(view.isPlaying());
        idle(1100);
        // android.media.MediaPlayer's own listeners, as the platform would call them
        MediaPlayer mp = ((AndroidMediaPlayer) view.getMediaPlayer()).getInternalMediaPlayer();
        ReflectionHelpers.<MediaPlayer.OnBufferingUpdateListener>getField(mp, "mOnBufferingUpdateListener").onBufferingUpdate(mp, 40);
        // This platform callback has no aspect numbers, and the view reports them as 1:1.
        ReflectionHelpers.<MediaPlayer.OnVideoSizeChangedListener>getField(mp, "mOnVideoSizeChangedListener").onVideoSizeChanged(mp, 640, 360);
        view.getMediaPlayer().seekTo(2000);
        idle(10000);
        // Seeking to 2000 ms reports seekEnd and then seekComplete; the end of the underrun (702)
        // and completion follow within the ten idle seconds.
        assertEquals(Arrays.asList("prepared", "info 701", "buffering 40", "size 640x360 1:1",
                "seekEnd", "seekComplete", "info 702", "completion"), rec.got);
        assertFalse(view.isPlaying());

        // a source without a duration completes as play error 30017
        rec.got.clear();
        media("http://a/empty.mp4", -1, 0);
        view.setVideoPath("http://a/empty.mp4");
        idle(1000);
        // Index 1 is checked, so one other entry comes first; the play error carries the path and
        // playback type 1001.
        assertEquals("playError 30017 http://a/empty.mp4 1001", rec.got.get(1));
        assertFalse(rec.got.contains("completion"));
    }

    @Test
    public void playerErrorRetriesUntilTheLimitThenReports() {
        final List<String> status = new ArrayList<>();
        view.setStatusView(new PlayerStatusView() {
            public void updateStatus(String text) { status.add(text); }
        });
        media("http://a/bad.mp4", 5000, 0).scheduleErrorAtOffset(1500, 1, -1004);
        view.reconnectCount = 2;
        view.setVideoPath("http://a/bad.mp4");
        idle(10000);
        // Each of the two retries prepares again and reports a seek; the third failure, past the
        // limit of 2, adds playError with code 1 before the plain error.
        assertEquals(Arrays.asList("prepared", "error 1,-1004", "prepared", "seekEnd", "seekComplete",
                "error 1,-1004", "prepared", "seekEnd", "seekComplete", "playError 1 http://a/bad.mp4 1001", "error 1,-1004"), rec.got);
        // One status line per retry, counting n/2, then an empty text once retrying stops.
        assertEquals(Arrays.asList("播放出错，正在重试 1/2", "播放出错，正在重试 2/2", ""), status);
    }

    @Test
    public void retryAfterUserPauseStaysPausedAndLiveReconnectKeepsWatching() {
        media("http://a/bad.mp4", 5000, 0).scheduleErrorAtOffset(1500, 1, -1004);
        view.setVideoPath("http://a/bad.mp4");
        idle(1600);
        view.pause();
        idle(2000);
        // The retry after the user's pause still prepares but never starts playback.
        assertEquals(Arrays.asList("prepared", "error 1,-1004", "paused", "prepared"), rec.got);
        assertFalse(view.isPlaying());

        rec.got.clear();
        view.playbackType = 1002;
        view.reconnectCount = 1;
        int watched = view.watchTicks;
        view.setVideoPath("http://a/bad.mp4");
        idle(6000);
        // each reconnect that prepares gives the live stream its retries back and restarts the watch timer
        assertEquals(Arrays.asList("prepared", "error 1,-1004", "prepared", "error 1,-1004", "prepared"), rec.got.subList(0, 5));
        // Six seconds give five ticks, one fewer than the one-tick-per-second rate seen below
        // (3500 ms, three ticks).
        assertEquals(watched + 5, view.watchTicks);
    }

    @Test
    public void timersReportProgressWatchTimeBufferingViewAndLoadTimeout() {
        view.listenerNotifier.setProgressListener(rec);
        View buffering = new View(activity);
        view.setBufferingView(buffering);
        media("http://a/v.mp4", 10000, 0).scheduleBufferUnderrunAtOffset(5000, 1000);
        // Progress then comes every 2 seconds: 2000 of 10000 ms is 20, and 4000 is 40.
        view.updateInterval = 2;
        view.setVideoPath("http://a/v.mp4");
        idle(5400);
        assertEquals(Arrays.asList("prepared", "progress 20", "progress 40", "info 701"), rec.got);
        // At 5400 ms the underrun is 400 ms old and the buffering view is not yet shown; by 5600
        // it is shown, and by 6100, after the underrun's end, it is gone.
        assertNotEquals(View.VISIBLE, buffering.getVisibility());
        idle(200);
        assertEquals(View.VISIBLE, buffering.getVisibility());
        idle(500);
        assertEquals(View.GONE, buffering.getVisibility());

        rec.got.clear();
        view.playbackType = 1002;
        int watched = view.watchTicks;
        view.setVideoPath("http://a/v.mp4");
        idle(3500);
        // Type 1002 gives no progress entries and counts watch ticks, three in 3500 ms.
        assertEquals(Arrays.asList("prepared"), rec.got);
        assertEquals(watched + 3, view.watchTicks);

        rec.got.clear();
        media("http://a/slow.mp4", 10000, 60000);
        view.setVideoPath("http://a/slow.mp4");
        idle(15000);
        // A 60-second prepare is cut off within 15000 ms by error (-1020, 0), and no prepared
        // entry appears.
        assertEquals(Arrays.asList("error -1020,0"), rec.got);
    }

    @Test
    public void auxiliaryVideoPreloadsTheMainUrlThenHandsOver() {
        media("http://a/ad.mp4", 6000, 0);
        media("http://a/main.mp4", 10000, 0);
        PolyvAuxiliaryVideoview aux = new PolyvAuxiliaryVideoview(activity);
        view.setAuxiliaryVideoView(aux);
        aux.play("http://a/ad.mp4");
        view.setVideoPath("http://a/main.mp4");
        // While the auxiliary video plays, setting the main path creates no player yet.
        assertNull(view.getMediaPlayer());
        idle(3100);
        // By 3100 ms the main source has prepared but is waiting; once the 6000 ms auxiliary clip
        // ends, the auxiliary view hides and main playback starts.
        assertEquals(Arrays.asList("prepared"), rec.got);
        assertFalse(view.isPlaying());
        idle(3000);
        assertFalse(aux.isShowing());
        assertTrue(view.isPlaying());

        PolyvAuxiliaryVideoview failing = new PolyvAuxiliaryVideoview(activity);
        media("http://a/bad-ad.mp4", 6000, 0).scheduleErrorAtOffset(1000, 1, 0);
        view.setAuxiliaryVideoView(failing);
        failing.play("http://a/bad-ad.mp4");
        idle(1100);
        // An auxiliary clip that errors at 1000 ms hides its view without waiting for the clip's
        // end.
        assertFalse(failing.isShowing());
    }
}
