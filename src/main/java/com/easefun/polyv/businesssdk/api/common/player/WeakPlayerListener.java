/*
 * Bridges ijkplayer IMediaPlayer callbacks to a PlayerEventListener that is held only through a
 * WeakReference, so registering this object with a player does not keep the listener reachable.
 * Each callback drops the IMediaPlayer argument and forwards the remaining values while the
 * listener still exists. Once the listener has been garbage collected, events are silently
 * discarded.
 */
package com.easefun.polyv.businesssdk.api.common.player;

import java.lang.ref.WeakReference;

import com.easefun.polyv.businesssdk.api.common.player.listener.PlayerEventListener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 使用WeakReference 防止内存泄露
 */
public class WeakPlayerListener implements IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnSeekCompleteListener,
        IMediaPlayer.OnVideoSizeChangedListener {
    /**
     * The reference itself never changes, but what it points to may become null at any time after
     * the listener is collected.
     */
    public final WeakReference<PlayerEventListener> listenerRef;

    public WeakPlayerListener(PlayerEventListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        // The reference is read once into a local, which keeps the object alive for both the null
        // check and the call, so it cannot vanish between them.
        PlayerEventListener listener = listenerRef.get();
        if (listener != null) {
            listener.onInfo(what, extra);
        }
        return true;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        PlayerEventListener listener = listenerRef.get();
        if (listener != null) {
            listener.onError(what, extra);
        }
        return true;
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        PlayerEventListener listener = listenerRef.get();
        if (listener != null) {
            listener.onSeekComplete();
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        PlayerEventListener listener = listenerRef.get();
        if (listener != null) {
            listener.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        PlayerEventListener listener = listenerRef.get();
        if (listener != null) {
            listener.onCompletion();
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        PlayerEventListener listener = listenerRef.get();
        if (listener != null) {
            listener.onPrepared();
        }
    }


    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        PlayerEventListener listener = listenerRef.get();
        if (listener != null) {
            listener.onVideoSizeChanged(width, height, sar_num, sar_den);
        }
    }
}
