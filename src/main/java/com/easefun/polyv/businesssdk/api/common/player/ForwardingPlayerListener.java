/*
 * Hands every player event straight to a wrapped PlayerEventListener, with the same arguments and
 * nothing filtered or changed. The three boolean callbacks ignore what the delegate returns and
 * always report true to their own caller.
 */
package com.easefun.polyv.businesssdk.api.common.player;

import android.support.annotation.NonNull;

import com.easefun.polyv.businesssdk.api.common.player.listener.PlayerEventListener;

/**
 * 播放器的事件以指定的方式转发出去
 */
public class ForwardingPlayerListener implements PlayerEventListener {

    private PlayerEventListener delegate;

    public ForwardingPlayerListener(@NonNull PlayerEventListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onInfo(int what, int extra) {
        delegate.onInfo(what, extra);
        return true;
    }

    @Override
    public boolean onError(int what, int extra) {
        delegate.onError(what, extra);
        return true;
    }

    @Override
    public boolean onPlayError(PolyvPlayError error) {
        delegate.onPlayError(error);
        return true;
    }

    @Override
    public void onSeekComplete() {
        delegate.onSeekComplete();
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int sr, int sd) {
        delegate.onVideoSizeChanged(width, height, sr, sd);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        delegate.onBufferingUpdate(percent);
    }

    @Override
    public void onCompletion() {
        delegate.onCompletion();
    }

    @Override
    public void onPrepared() {
        delegate.onPrepared();
    }
}
