package com.easefun.polyv.businesssdk.api.auxiliary;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Listener types of the auxiliary video view.
 */
public interface AuxiliaryListeners {

    interface ProgressListener {
        /**
         * Every second while the auxiliary video plays; times in seconds. playStage 1: it plays
         * before the main video.
         */
        void onProgress(int totalTime, int currentTime, int playStage);

        /**
         * mediaBoxStatus 1: the auxiliary video ended; 3: it failed.
         */
        void onStatusChanged(IMediaPlayer iMediaPlayer, int mediaBoxStatus);
    }
}
