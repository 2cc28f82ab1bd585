package com.easefun.polyv.cloudclass.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.easefun.polyv.businesssdk.api.common.player.PlayerListenerHub;
import com.easefun.polyv.businesssdk.api.common.player.microplayer.PolyvCommonVideoView;
import com.easefun.polyv.businesssdk.model.video.PolyvLiveChannelVO;
import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO;
import com.easefun.polyv.cloudclass.model.PolyvSocketMessageVO;
import com.easefun.polyv.cloudclass.net.CloudClassApiManager;
import com.easefun.polyv.foundationsdk.net.PolyvResponseExcutor;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 云课堂直播播放器: plays a live channel. playChannel checks the viewing restriction, loads the
 * channel, then asks for the live status: live plays the channel's stream, otherwise the no-live
 * view shows. The status is then polled, a refresh timer watches for the live's end, and the
 * link-mic status is polled while the live plays. Errors reach the ErrorListener set on
 * listenerNotifier (a CloudClassVideoPlayer).
 */
public class PolyvCloudClassVideoView extends PolyvCommonVideoView {
    /** Periods of the timers (ms); all run on the main thread. */
    long statusPollingMs = 20000;
    long refreshDelayMs = 3000;
    long refreshPeriodMs = 10000;
    long micPollingMs = 10000;

    /**
     * The same object as listenerNotifier. No initializer: createListenerNotifier sets it while
     * the base constructor runs.
     */
    PolyvCloudClassVideoPlayer playErrorHandler;
    String channelId;
    PolyvLiveChannelVO liveChannelVO;
    String liveStream;
    /** The channel-data request has used its one retry. */
    boolean retriedChannelData;
    /** No retry of the channel-data request. */
    boolean retryDisabled;
    /** Every status answer restarts the status polling, not only the first. */
    boolean forceStatusPolling;
    Disposable statusPollingDisposable;
    String linkMicType;
    boolean camOpened = true;
    /** 0: the video shows the camera, and the no-stream view covers it while the camera is off. */
    int viewMode;

    private boolean liveStarted;
    /** The live status was asked for the channel loaded by the current playChannel. */
    private boolean statusRequested;
    private Disposable refreshStartDisposable;
    private Disposable refreshDisposable;
    private Disposable micDisposable;
    private Disposable socketDisposable;
    private View noLiveView;
    private View noStreamView;

    public PolyvCloudClassVideoView(Context context) {
        this(context, null);
    }

    public PolyvCloudClassVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playbackType = 1002;
    }

    @Override
    protected PlayerListenerHub createListenerNotifier() {
        playErrorHandler = new PolyvCloudClassVideoPlayer();
        return playErrorHandler;
    }

    /**
     * Plays the live of a channel; the answers arrive on the main thread.
     */
    public void playChannel(String channelId) {
        // the live of the channel played before ends first
        endLive();
        stopPlay();
        this.channelId = channelId;
        liveChannelVO = null;
        retriedChannelData = false;
        statusRequested = false;
        PolyvResponseExcutor.excuteUndefinData(CloudClassApiManager.getApi().getLiveRestrict(channelId),
                new LiveRestrictCallback(this));
    }

    /** The view shown while the channel is not live. */
    public void setNoLiveView(View noLiveView) {
        this.noLiveView = noLiveView;
    }

    /** The view shown while the streamer's camera is off. */
    public void setNoStreamView(View noStreamView) {
        this.noStreamView = noStreamView;
    }

    /**
     * The live socket's messages: the camera switches (onSliceControl, onSliceID) update the
     * no-stream view.
     */
    public void setSocketMessages(Observable<PolyvSocketMessageVO> messages) {
        dispose(socketDisposable);
        socketDisposable = messages.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SocketSliceControlConsumer(this));
    }

    /**
     * Stops playback and every timer, the socket subscription and the listeners.
     */
    public void destroy() {
        dispose(statusPollingDisposable);
        stopRefreshTimer();
        dispose(micDisposable);
        dispose(socketDisposable);
        stopPlay();
        listenerNotifier.clearAllListeners();
    }

    /**
     * The channel data answer {"code":200,"data":{"stream":..}}: keeps its stream, false if it
     * has none.
     */
    boolean parseChannelData(String body) {
        try {
            JSONObject data = new JSONObject(body).optJSONObject("data");
            liveStream = data == null ? null : data.optString("stream", null);
        } catch (JSONException e) {
            liveStream = null;
        }
        return !TextUtils.isEmpty(liveStream);
    }

    /** Loads the channel info (ChannelInfoCallback). */
    void updateChannelInfo() {
        PolyvResponseExcutor.excuteUndefinData(CloudClassApiManager.getApi().getChannelInfo(channelId),
                new ChannelInfoCallback(this));
    }

    String getErrorMessage(Throwable e) {
        return e.getMessage() == null ? e.toString() : e.getMessage();
    }

    /**
     * Asks for the live status every statusPollingMs; a new call replaces the running interval.
     */
    void startLiveStatusPolling() {
        dispose(statusPollingDisposable);
        statusPollingDisposable = Observable.interval(statusPollingMs, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        requestLiveStatus();
                    }
                });
    }

    /** Tells the PlayStateListener. */
    void setLiveStarted(boolean started) {
        liveStarted = started;
        playErrorHandler.notifyPlayState(started);
    }

    /** A live that plays ends: the PlayStateListener is told, the refresh timer and the link-mic polling stop. */
    private void endLive() {
        if (liveStarted) {
            setLiveStarted(false);
            stopRefreshTimer();
            stopMicPolling(this);
        }
    }

    void startRefreshTimer() {
        dispose(refreshDisposable);
        refreshDisposable = Observable.interval(refreshPeriodMs, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new RefreshTickConsumer(this));
    }

    /** Also drops a refresh timer that has not started yet. */
    void stopRefreshTimer() {
        dispose(refreshStartDisposable);
        dispose(refreshDisposable);
    }

    void showNoLiveView() {
        if (noLiveView != null) {
            noLiveView.setVisibility(View.VISIBLE);
        }
    }

    void setNoStreamViewVisibility(int visibility) {
        if (noStreamView != null) {
            noStreamView.setVisibility(visibility);
        }
    }

    private void requestLiveStatus() {
        PolyvResponseExcutor.excuteUndefinData(CloudClassApiManager.getApi().getLiveStatus(channelId),
                new LiveStatusCallback(this));
    }

    private static void dispose(Disposable disposable) {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /** The live ended: the link-mic polling stops and its state is cleared. */
    static void stopMicPolling(PolyvCloudClassVideoView v) {
        dispose(v.micDisposable);
        v.linkMicType = null;
    }

    /**
     * The channel is loaded (after the channel data, and again after the channel info): the
     * session id is asked for once the channel info is there, the live status once per channel.
     */
    static void onChannelLoaded(PolyvCloudClassVideoView v) {
        if (v.liveChannelVO != null) {
            PolyvResponseExcutor.excuteUndefinData(CloudClassApiManager.getApi().getChannelSessionId(v.channelId),
                    new ChannelSessionCallback(v));
        }
        if (!v.statusRequested) {
            v.statusRequested = true;
            v.requestLiveStatus();
        }
    }

    /** The retry of the channel data. */
    static void retryChannelData(PolyvCloudClassVideoView v) {
        requestChannelData(v);
    }

    /** Watching is allowed: loads the channel data. */
    static void requestChannelData(PolyvCloudClassVideoView v) {
        PolyvResponseExcutor.excuteUndefinData(CloudClassApiManager.getApi().getChannelData(v.channelId),
                new ChannelDataCallback(v));
    }

    /**
     * Applies a live status: a live that has not started plays, with the refresh timer after
     * refreshDelayMs and the link-mic polling; a live that is not on stops and shows the no-live
     * view.
     */
    static void applyLiveStatus(PolyvCloudClassVideoView v, PolyvLiveStatusVO vo) {
        if ("live".equals(vo.getData())) {
            if (!v.liveStarted) {
                if (v.noLiveView != null) {
                    v.noLiveView.setVisibility(View.GONE);
                }
                v.setLiveStarted(true);
                v.setVideoPath(v.liveStream);
                v.refreshStartDisposable = Observable.timer(v.refreshDelayMs, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .subscribe(new StartRefreshTimerConsumer(v));
                v.micDisposable = Observable.interval(v.micPollingMs, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .subscribe(new MicStatusPoller(v));
            }
        } else {
            v.endLive();
            v.stopPlay();
            v.showNoLiveView();
        }
    }

    /** A refresh tick: asks for the live status as text. */
    static void requestLiveStatusString(PolyvCloudClassVideoView v) {
        PolyvResponseExcutor.excuteUndefinData(CloudClassApiManager.getApi().getLiveStatusString(v.channelId),
                new LiveStatusStringCallback(v));
    }
}
