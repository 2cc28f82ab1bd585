package com.easefun.polyv.businesssdk.api.common.player;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.easefun.polyv.businesssdk.api.common.player.listener.PlayerEventListener;
import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The video view's base: it owns the listener hub and turns touches, connectivity changes and the
 * load timeout into hub calls and player actions. The player itself lives in the subclass.
 */
public abstract class PolyvBaseVideoView extends FrameLayout {
    /** Message that ends a load still waiting for prepared. */
    static final int MSG_LOAD_TIMEOUT = 12;
    /** How long a load may wait for prepared before -1020 is reported. */
    protected int loadTimeoutMs = 15000;

    /** The hub the caller sets listeners on; the view's events go out through it. */
    public PlayerListenerHub listenerNotifier;
    /** The caller's media controller, or null. */
    public PlayerMediaController mediaController;

    final Context context;
    final ViewMessageHandler messageHandler;
    /** The last buffered percent the player reported. */
    protected int bufferPercent;
    /** The user paused playback (pause()); a start clears it. */
    protected boolean pausedByUser;
    /** Set while the view is prepared and not ended by an error or completion. */
    protected boolean playbackActive;
    /** Playback was paused because the connection was lost. */
    boolean pausedByNetwork;
    /** The gesture locked for the current touch, -1 for none. */
    int gestureAction = -1;
    /** The anchor of the current move, 0 for none. */
    float touchDownX;
    float touchDownY;

    private final GestureDetector gestureDetector;
    private final NetworkChangeReceiver networkReceiver;
    private View bufferingView;
    private Disposable bufferingViewDisposable;
    /** The player events' last step before the hub. */
    protected final PlayerEventListener mediaEventRelay;

    public PolyvBaseVideoView(Context context) {
        this(context, null);
    }

    public PolyvBaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        listenerNotifier = createListenerNotifier();
        mediaEventRelay = new MediaEventRelay(this);
        messageHandler = new ViewMessageHandler(this, Looper.getMainLooper());
        gestureDetector = new GestureDetector(context, new VideoGestureListener(this));
        networkReceiver = new NetworkChangeReceiver(this);
    }

    protected PlayerListenerHub createListenerNotifier() {
        return new PlayerListenerHub();
    }

    public abstract void start();

    public abstract boolean isPlaying();

    /**
     * Pauses the player without counting it as the user's pause.
     */
    protected abstract void pauseVideo();

    /**
     * The user's pause: playback stays paused through connectivity changes until start().
     */
    public void pause() {
        setUserPaused(true);
        pauseVideo();
        listenerNotifier.notifyPaused();
    }

    protected void setUserPaused(boolean paused) {
        pausedByUser = paused;
    }

    public void setMediaController(PlayerMediaController mediaController) {
        this.mediaController = mediaController;
    }

    /**
     * The view to show while the player buffers; it appears once buffering has lasted 500 ms.
     */
    public void setBufferingView(View bufferingView) {
        this.bufferingView = bufferingView;
    }

    protected void showBufferingViewLater() {
        hideBufferingView();
        if (bufferingView != null) {
            bufferingViewDisposable = Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new ViewShowConsumer(this, bufferingView));
        }
    }

    protected void hideBufferingView() {
        if (bufferingViewDisposable != null) {
            bufferingViewDisposable.dispose();
            bufferingViewDisposable = null;
        }
        if (bufferingView != null) {
            bufferingView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the load timeout of a new play; prepared, an error or a completion ends it.
     */
    protected void startLoadTimeout() {
        cancelLoadTimeout();
        messageHandler.sendEmptyMessageDelayed(MSG_LOAD_TIMEOUT, loadTimeoutMs);
    }

    protected void cancelLoadTimeout() {
        messageHandler.removeMessages(MSG_LOAD_TIMEOUT);
    }

    static void updatePlaybackState(PolyvBaseVideoView videoView, boolean playing, String from) {
        PolyvCommonLog.d("PolyvBaseVideoView", from + ": playing " + playing);
        videoView.playbackActive = playing;
        videoView.cancelLoadTimeout();
    }

    /**
     * A connectivity change while the user has paused: nothing starts, and the user's next start
     * resumes instead of the reconnect.
     */
    static void resumeOnReconnect(PolyvBaseVideoView videoView) {
        videoView.pausedByNetwork = false;
    }

    void resumePlayback() {
        if (pausedByNetwork) {
            pausedByNetwork = false;
            start();
        }
    }

    void pausePlayback() {
        if (isPlaying()) {
            pausedByNetwork = true;
            pauseVideo();
        }
    }

    /**
     * A tap the controller does not take toggles between playing and paused.
     */
    void handleSingleTap() {
        if (isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    boolean isGestureEnabled() {
        return isEnabled();
    }

    /**
     * Reports a code of the view's own (-1020: load timeout) to the ErrorListener.
     */
    void handleCode(int code) {
        listenerNotifier.notifyError(code, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            gestureAction = -1;
            touchDownX = 0;
            touchDownY = 0;
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDetachedFromWindow() {
        context.unregisterReceiver(networkReceiver);
        super.onDetachedFromWindow();
    }
}
