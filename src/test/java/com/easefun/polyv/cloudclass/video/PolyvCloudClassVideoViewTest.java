/*
 * Robolectric tests of live-channel playback in PolyvCloudClassVideoView. setUp points the SDK
 * client at a local server and gives every data source a 600000 ms media info. It shortens the
 * refresh and mic polling intervals so the view's timers fire within test waits. It also records
 * play errors, play states and volume changes from the view's CloudClassVideoPlayer notifier.
 * putChannel writes the channel JSON the view fetches, and await idles the main looper in 10 ms
 * steps until a condition holds. The tests cover starting and switching channels, a live ending on
 * refresh, replacing the status polling, mic status sent as volume, camera socket messages and
 * error codes.
 */
package com.easefun.polyv.cloudclass.video;

import android.view.View;

import com.easefun.polyv.businesssdk.api.common.player.PolyvPlayError;
import com.easefun.polyv.businesssdk.api.common.player.listener.PlayerCallbacks;
import com.easefun.polyv.businesssdk.vodplayer.PolyvVodSDKClient;
import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO;
import com.easefun.polyv.cloudclass.model.PolyvSocketMessageVO;
import com.easefun.polyv.cloudclass.video.listener.CloudClassListeners;
import com.easefun.polyv.foundationsdk.utils.PolyvGsonUtil;
import com.easefun.polyv.standin.PolyvStandInServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.*;
import java.util.concurrent.*;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PolyvCloudClassVideoViewTest {
    /**
     * A template: putChannel replaces "c1" with the channel id, so channel c3 streams from
     * .../c3.flv.
     */
    private static final String STREAM = "http://127.0.0.1/live/c1.flv";
    private final PolyvStandInServer server = new PolyvStandInServer();
    private final List<PolyvPlayError> errors = new ArrayList<>();
    private final List<Boolean> playStates = new ArrayList<>();
    private final List<Integer> volumes = new ArrayList<>();
    private PolyvCloudClassVideoView view;
    private View noLiveView;

    @Before
    public void setUp() throws IOException {
        server.start();
        PolyvVodSDKClient.getInstance().setBaseUrl(server.getBaseUrl());
        // A provider answers for any data source, unlike addMediaInfo, so each channel's stream
        // can be prepared. The 600000 ms duration keeps playback from completing during a test.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource s) { return new ShadowMediaPlayer.MediaInfo(600000, 0); }
        });
        view = new PolyvCloudClassVideoView(RuntimeEnvironment.getApplication());
        // All three values are in milliseconds and are small enough that refresh and mic polling
        // run within an await's 5 s limit.
        view.refreshDelayMs = 50;
        view.refreshPeriodMs = 100;
        view.micPollingMs = 100;
        noLiveView = new View(view.getContext());
        view.setNoLiveView(noLiveView);
        // The listener setters are on CloudClassVideoPlayer, so the view's notifier is cast to
        // that type.
        CloudClassVideoPlayer player = (CloudClassVideoPlayer) view.listenerNotifier;
        player.setErrorListener(new PlayerCallbacks.ErrorListener() {
            public void onError(int what, int extra) { }
            public void onPlayError(PolyvPlayError error) { errors.add(error); }
        });
        player.setPlayStateListener(new CloudClassListeners.PlayStateListener() {
            public void onPlayStateChanged(boolean isPlaying) { playStates.add(isPlaying); }
        });
        player.setVolumeListener(new CloudClassListeners.VolumeListener() {
            public void onVolumeChanged(int vol) { volumes.add(vol); }
        });
    }

    @After
    public void tearDown() {
        view.destroy();
        server.stop();
    }

    private void putChannel(String id, String status, String micStatus) {
        // status decides playback: "live" plays the stream and the other values used here show the
        // no-live view. mic.status feeds the volume listener, as micStatusGoesToTheVolumeListener
        // checks.
        server.putChannel(id, "{\"stream\":\"" + STREAM.replace("c1", id) + "\",\"status\":\"" + status + "\",\"canWatch\":true,"
                + "\"sessionId\":\"s1\",\"mic\":{\"type\":\"audio\",\"status\":\"" + micStatus + "\"}}");
    }

    /** Runs the main looper (10 ms steps) until done, for at most 5 s. */
    private static void await(Callable<Boolean> done) throws Exception {
        // 500 rounds, each advancing the looper clock 10 ms and sleeping 10 ms, so a wait lasts at
        // most about 5 s. The final assertTrue reports a timeout as a failure.
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    private void playLive() throws Exception {
        putChannel("c1", "live", "open");
        view.playChannel("c1");
        await(new Callable<Boolean>() { public Boolean call() { return view.getMediaPlayer() != null; } });
    }

    @Test
    public void playsALiveChannelAndKeepsItsInfoOrShowsTheNoLiveView() throws Exception {
        // A "waiting" channel creates no player and shows the no-live view, but its channel info
        // is still stored in liveChannelVO.
        putChannel("c0", "waiting", "open");
        view.playChannel("c0");
        await(new Callable<Boolean>() {
            public Boolean call() { return noLiveView.getVisibility() == View.VISIBLE && view.liveChannelVO != null; }
        });
        assertNull(view.getMediaPlayer());

        playLive();
        assertEquals(STREAM, view.getMediaPlayer().getDataSource());
        assertEquals(View.GONE, noLiveView.getVisibility());
        // Exactly one true so far: the waiting channel c0 reported no play state.
        assertEquals(Arrays.asList(true), playStates);
        assertTrue(errors.isEmpty());
        // channel info and session
        await(new Callable<Boolean>() {
            public Boolean call() { return view.liveChannelVO != null && view.liveChannelVO.getChannelSessionId() != null; }
        });
        assertEquals("s1", view.liveChannelVO.getChannelSessionId());
        assertEquals(STREAM, view.liveStream);
        // a second channel on the same view: the first live ends, the second plays its own stream
        putChannel("c3", "live", "open");
        view.playChannel("c3");
        await(new Callable<Boolean>() {
            public Boolean call() { return view.getMediaPlayer() != null && view.getMediaPlayer().getDataSource().endsWith("c3.flv"); }
        });
        // Switching channels records false for the ended c1 live and then true for c3.
        assertEquals(Arrays.asList(true, false, true), playStates);
    }

    @Test
    public void refreshEndsTheLiveAndStatusPollingKeepsOneInterval() throws Exception {
        playLive();
        // The periodic refresh reads the changed status "end" from the server. It then releases
        // the player, reports false and shows the no-live view.
        putChannel("c1", "end", "open");
        await(new Callable<Boolean>() { public Boolean call() { return noLiveView.getVisibility() == View.VISIBLE; } });
        assertNull(view.getMediaPlayer());
        assertEquals(Arrays.asList(true, false), playStates);

        view.statusPollingMs = 50;
        view.forceStatusPolling = true;
        view.startLiveStatusPolling();
        // The disposable right after starting. The await waits until the view swaps in a new one,
        // after which the old one must be disposed and the new one active, so only one polling
        // interval stays live.
        final Disposable first = view.statusPollingDisposable;
        await(new Callable<Boolean>() { public Boolean call() { return view.statusPollingDisposable != first; } });
        assertTrue(first.isDisposed());
        assertFalse(view.statusPollingDisposable.isDisposed());
    }

    @Test
    public void micStatusGoesToTheVolumeListener() throws Exception {
        putChannel("c1", "live", "close");
        view.playChannel("c1");
        await(new Callable<Boolean>() { public Boolean call() { return !volumes.isEmpty(); } });
        // A closed mic gives volume 4, and the mic type "audio" from the JSON is kept in
        // linkMicType.
        assertEquals(4, (int) volumes.get(0));
        assertEquals("audio", view.linkMicType);
        putChannel("c1", "live", "open");
        // After the mic opens on the server, mic polling picks it up and reports volume 0.
        await(new Callable<Boolean>() { public Boolean call() { return volumes.contains(0); } });
    }

    @Test
    public void cameraSwitchTogglesTheNoStreamView() {
        View noStream = new View(view.getContext());
        view.setNoStreamView(noStream);
        // A PublishSubject lets the test push socket messages into the view directly.
        PublishSubject<PolyvSocketMessageVO> socket = PublishSubject.create();
        view.setSocketMessages(socket);
        // isCamClosed 1 marks the camera closed and shows the no-stream view. The onSliceID
        // message with 0 reopens it and sets the view INVISIBLE rather than GONE.
        socket.onNext(new PolyvSocketMessageVO("onSliceControl", "{\"data\":{\"isCamClosed\":1}}"));
        ShadowLooper.idleMainLooper();
        assertFalse(view.camOpened);
        assertEquals(View.VISIBLE, noStream.getVisibility());
        socket.onNext(new PolyvSocketMessageVO("onSliceID", "{\"data\":{\"isCamClosed\":0}}"));
        ShadowLooper.idleMainLooper();
        assertTrue(view.camOpened);
        assertEquals(View.INVISIBLE, noStream.getVisibility());
        // other view modes keep the no-stream view as it is
        view.viewMode = 1;
        socket.onNext(new PolyvSocketMessageVO("onSliceControl", "{\"data\":{\"isCamClosed\":1}}"));
        ShadowLooper.idleMainLooper();
        assertFalse(view.camOpened);
        assertEquals(View.INVISIBLE, noStream.getVisibility());
    }

    @Test
    public void errorsReachTheErrorListener() throws Exception {
        // canWatch false reports error 20031, with the server's errorCode E403 as the description.
        server.putChannel("c2", "{\"canWatch\":false,\"errorCode\":\"E403\"}");
        view.playChannel("c2");
        await(new Callable<Boolean>() { public Boolean call() { return errors.size() == 1; } });
        // channel data: one retry (answered 404 by the server), then 20037
        view.channelId = "none";
        ChannelDataCallback channelData = new ChannelDataCallback(view);
        channelData.onError(new IOException("down"));
        await(new Callable<Boolean>() { public Boolean call() { return errors.size() == 2; } });
        channelData.onError(new IOException("down"));
        LiveStatusCallback status = new LiveStatusCallback(view);
        // A null status reports 20038, a status body with code 500 reports 500 with its message,
        // and a failed status request reports 20038 with the exception message.
        status.onSuccess(null);
        status.onSuccess(PolyvGsonUtil.fromJson(PolyvLiveStatusVO.class, "{\"code\":500,\"message\":\"busy\"}"));
        status.onError(new IOException("timeout"));
        int[] codes = {20031, 404, 20037, 20038, 500, 20038};
        // null skips the description check for the 404 entry.
        String[] messages = {"E403", null, "down", "数据解析出错", "busy", "timeout"};
        assertEquals(codes.length, errors.size());
        for (int i = 0; i < codes.length; i++) {
            assertEquals(codes[i], errors.get(i).getErrorCode());
            // Every error reported here carries playback type 1002.
            assertEquals(1002, errors.get(i).getPlaybackType());
            if (messages[i] != null) {
                assertEquals(messages[i], errors.get(i).getErrorDescribe());
            }
        }
    }
}
