package com.easefun.polyv.businesssdk.api.common.player.microplayer;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.easefun.polyv.businesssdk.api.common.player.WeakPlayerListener;

import java.io.IOException;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The surface the video is drawn on. It holds the media player and the state the player should
 * reach (targetState).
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
     * Releases the old player and prepares url on a new one whose seven events go to listener.
     */
    void openVideo(String url, WeakPlayerListener listener, int targetState) throws IOException {
        release();
        this.targetState = targetState;
        mediaPlayer = new AndroidMediaPlayer();
        mediaPlayer.setOnPreparedListener(listener);
        mediaPlayer.setOnCompletionListener(listener);
        mediaPlayer.setOnBufferingUpdateListener(listener);
        mediaPlayer.setOnSeekCompleteListener(listener);
        mediaPlayer.setOnVideoSizeChangedListener(listener);
        mediaPlayer.setOnErrorListener(listener);
        mediaPlayer.setOnInfoListener(listener);
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        mediaPlayer.setDataSource(url);
        mediaPlayer.prepareAsync();
    }

    void release() {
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
