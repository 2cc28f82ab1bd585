package com.easefun.polyv.businesssdk.api.common.player.microplayer;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.easefun.polyv.businesssdk.api.common.player.WeakPlayerListener;

import java.io.IOException;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The surface a video is drawn on. It holds the media player and the state the player should
 * reach (targetState); the auxiliary video view is one too.
 */
public class MediaSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    static final int STATE_IDLE = 0;
    static final int STATE_PLAYING = 3;
    static final int STATE_PAUSED = 4;

    int targetState = STATE_IDLE;
    private IMediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;

    public MediaSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public int getTargetState() {
        return targetState;
    }

    public int getStatePauseCode() {
        return STATE_PAUSED;
    }

    /**
     * Releases the old player and returns a new one that draws on this surface.
     */
    protected IMediaPlayer newPlayer() {
        release();
        mediaPlayer = new AndroidMediaPlayer();
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        return mediaPlayer;
    }

    /**
     * Prepares url on a new player whose seven events go to listener.
     */
    void openVideo(String url, WeakPlayerListener listener, int targetState) throws IOException {
        IMediaPlayer mp = newPlayer();
        this.targetState = targetState;
        mp.setOnPreparedListener(listener);
        mp.setOnCompletionListener(listener);
        mp.setOnBufferingUpdateListener(listener);
        mp.setOnSeekCompleteListener(listener);
        mp.setOnVideoSizeChangedListener(listener);
        mp.setOnErrorListener(listener);
        mp.setOnInfoListener(listener);
        mp.setDataSource(url);
        mp.prepareAsync();
    }

    protected void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        targetState = STATE_IDLE;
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
