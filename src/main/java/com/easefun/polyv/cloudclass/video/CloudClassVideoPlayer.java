/*
 * Keeps one listener for each classroom player event (video presence, play state, restart, volume,
 * brightness, microphone) alongside the listeners that PlayerListenerHub holds, and forwards each
 * notify call to the matching listener. Each setter replaces the stored listener, so only the last
 * one set for an event is called. Passing null unregisters it. Every notify method checks for null
 * first, so notifying before a setter runs, or after clearAllListeners, does nothing.
 */
package com.easefun.polyv.cloudclass.video;

import com.easefun.polyv.businesssdk.api.common.player.PlayerListenerHub;
import com.easefun.polyv.cloudclass.video.listener.CloudClassListeners;

/**
 * 保存课堂相关的监听器, 并向其分发通知.
 */
public class CloudClassVideoPlayer extends PlayerListenerHub {
    /**
     * Protected, so subclasses can reach it directly. The other listeners can be reached only
     * through their setters and notify methods.
     */
    protected CloudClassListeners.PlayStateListener playStateListener;

    private CloudClassListeners.VideoStateListener videoStateListener;
    private CloudClassListeners.RestartListener restartListener;
    private CloudClassListeners.VolumeListener volumeListener;

    private CloudClassListeners.BrightnessListener brightnessListener;

    private CloudClassListeners.MicListener micListener;

    @Override
    public void clearAllListeners() {
        // Clears the hub's own listeners first, then nulls every listener declared here plus the
        // inherited marqueeListener. After that, notify calls do nothing until listeners are set
        // again.
        super.clearAllListeners();
        videoStateListener = null;
        marqueeListener = null;
        playStateListener = null;
        restartListener = null;
        micListener = null;
        volumeListener = null;
        brightnessListener = null;
    }

    public void setVideoStateListener(CloudClassListeners.VideoStateListener listener) {
        this.videoStateListener = listener;
    }

    public void setRestartListener(CloudClassListeners.RestartListener listener) {
        this.restartListener = listener;
    }

    public void setVolumeListener(CloudClassListeners.VolumeListener listener) {
        this.volumeListener = listener;
    }

    public void setPlayStateListener(CloudClassListeners.PlayStateListener playStateListener) {
        this.playStateListener = playStateListener;
    }

    public void setBrightnessListener(CloudClassListeners.BrightnessListener brightnessListener) {
        this.brightnessListener = brightnessListener;
    }

    public void setMicListener(CloudClassListeners.MicListener micListener) {
        this.micListener = micListener;
    }

    public void notifyVideoState(boolean hasVideo) {
        if (videoStateListener != null) {
            videoStateListener.onVideoStateChanged(hasVideo);
        }
    }

    public void notifyVolume(int vol) {
        if (volumeListener != null) {
            volumeListener.onVolumeChanged(vol);
        }
    }

    public void notifyRestart() {
        if (restartListener != null) {
            restartListener.onRestart();
        }
    }

    public void notifyBrightness(int brightness) {
        if (brightnessListener != null) {
            brightnessListener.onBrightnessChanged(brightness);
        }
    }

    public void notifyPlayState(boolean isPlaying) {
        if (playStateListener != null) {
            playStateListener.onPlayStateChanged(isPlaying);
        }
    }

    public void notifyMic(boolean isOpen) {
        if (micListener != null) {
            micListener.onMicStateChanged(isOpen);
        }
    }

}
