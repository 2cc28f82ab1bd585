/*
 * Plays one video before the main one on its own surface and reports to a single ProgressListener.
 * play takes a fresh player from newPlayer, starts it once prepared and runs a one-second
 * main-thread timer of progress ticks. Completion, an error or a source that fails to set end the
 * timer and report status 1 or 3. release and hide stop the player and set stopped, which
 * PolyvCommonVideoView checks along with isShowing before it opens the main video.
 */
package com.easefun.polyv.businesssdk.api.auxiliary;

import android.content.Context;

import com.easefun.polyv.businesssdk.api.common.player.microplayer.MediaSurfaceView;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Plays a short video (e.g. an ad) before the main video and reports its progress and end to its
 * ProgressListener.
 */
public class PolyvAuxiliaryVideoview extends MediaSurfaceView {
    /**
     * Read when each callback fires, so whichever listener was set last gets the event.
     */
    private AuxiliaryListeners.ProgressListener progressListener;
    private Disposable progressTimer;
    /**
     * Starts true and is set true again by every release; PolyvCommonVideoView.setVideoPath holds
     * the main video back only while this view shows and this is false.
     */
    private boolean stopped = true;

    public PolyvAuxiliaryVideoview(Context context) {
        super(context);
    }

    public void setProgressListener(AuxiliaryListeners.ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Shows the view and plays url once.
     */
    public void play(String url) {
        setVisibility(VISIBLE);
        final IMediaPlayer mp = newPlayer();
        // Must come after newPlayer, because newPlayer calls release, which sets stopped back to
        // true.
        stopped = false;
        mp.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer player) {
                player.start();
                // Ticks once a second on the main thread; a position of 4500 ms in a 30000 ms
                // video reports 30 and 4, since both values are divided by 1000 and truncated.
                progressTimer = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long tick) {
                                progressListener.onProgress((int) (mp.getDuration() / 1000), (int) (mp.getCurrentPosition() / 1000), 1);
                            }
                        });
            }
        });
        mp.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer player) {
                disposeTimer();
                progressListener.onStatusChanged(player, 1);
            }
        });
        mp.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer player, int what, int extra) {
                disposeTimer();
                progressListener.onStatusChanged(player, 3);
                // Returning true tells the player that the error has been handled.
                return true;
            }
        });
        try {
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (IOException e) {
            // No prepare was started, so no timer runs, and the listener gets status 3 while play
            // is still running.
            progressListener.onStatusChanged(mp, 3);
        }
    }

    /**
     * The main video can be preloaded by time only when the auxiliary video has a duration.
     */
    public boolean canPreloadMainVideo() {
        // A duration of 0 or less gives no end point to measure the preload offset against.
        return getMediaPlayer() != null && getMediaPlayer().getDuration() > 0;
    }

    public boolean isStopped() {
        return stopped;
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Stops the auxiliary video and hides the view.
     */
    public void hide() {
        release();
        setVisibility(GONE);
    }

    @Override
    protected void release() {
        // The timer is disposed first so that no tick reads a player that super.release has
        // already released and cleared.
        disposeTimer();
        super.release();
        stopped = true;
    }

    private void disposeTimer() {
        if (progressTimer != null) {
            progressTimer.dispose();
            // Cleared so that a later call, as from completion followed by release, does nothing.
            progressTimer = null;
        }
    }
}
