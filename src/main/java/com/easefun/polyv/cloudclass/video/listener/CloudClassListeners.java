/*
 * Six single-method callback interfaces, one per kind of change: play state, video presence,
 * restart, volume, brightness and microphone. Keeping them separate lets a class implement only
 * the ones it reacts to.
 */
package com.easefun.polyv.cloudclass.video.listener;

/**
 * The classroom listener types a CloudClassVideoPlayer holds.
 */
public interface CloudClassListeners {

    interface PlayStateListener {
        void onPlayStateChanged(boolean isPlaying);
    }

    interface VideoStateListener {
        void onVideoStateChanged(boolean hasVideo);
    }

    interface RestartListener {
        void onRestart();
    }

    interface VolumeListener {
        void onVolumeChanged(int vol);
    }

    interface BrightnessListener {
        void onBrightnessChanged(int brightness);
    }

    interface MicListener {
        void onMicStateChanged(boolean isOpen);
    }
}
