package com.easefun.polyv.businesssdk.api.auxiliary;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Plays a short video (e.g. an ad) before the main video and reports its progress and end to its
 * ProgressListener.
 */
public class PolyvAuxiliaryVideoview extends SurfaceView implements SurfaceHolder.Callback {
    private AuxiliaryListeners.ProgressListener progressListener;
    private IMediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private Disposable progressTimer;
    private boolean stopped = true;

    public PolyvAuxiliaryVideoview(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void setProgressListener(AuxiliaryListeners.ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Shows the view and plays url once.
     */
    public void play(String url) {
        release();
        setVisibility(VISIBLE);
        stopped = false;
        final IMediaPlayer mp = new AndroidMediaPlayer();
        mediaPlayer = mp;
        mp.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer player) {
                player.start();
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
                return true;
            }
        });
        if (surfaceHolder != null) {
            mp.setDisplay(surfaceHolder);
        }
        try {
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (IOException e) {
            progressListener.onStatusChanged(mp, 3);
        }
    }

    /**
     * The main video can be preloaded by time only when the auxiliary video has a duration.
     */
    public boolean canPreloadMainVideo() {
        return mediaPlayer != null && mediaPlayer.getDuration() > 0;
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

    private void release() {
        disposeTimer();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        stopped = true;
    }

    private void disposeTimer() {
        if (progressTimer != null) {
            progressTimer.dispose();
            progressTimer = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
