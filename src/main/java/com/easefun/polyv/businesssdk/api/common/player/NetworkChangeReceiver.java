/*
 * Pauses or resumes the owning view's playback when a connectivity broadcast arrives. If the user
 * has paused the view, the event only goes to resumeOnReconnect, and playback is left as it is.
 */
package com.easefun.polyv.businesssdk.api.common.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easefun.polyv.foundationsdk.utils.PolyvNetworkUtils;

final class NetworkChangeReceiver extends BroadcastReceiver {
    final PolyvBaseVideoView videoView;

    NetworkChangeReceiver(PolyvBaseVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (!intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            return;
        } if (videoView.pausedByUser) {
            PolyvBaseVideoView.resumeOnReconnect(videoView);
            return;

        }
        // Resumes if a connection is reported, and pauses otherwise.
        if (PolyvNetworkUtils.isConnected(context)) {
            videoView.resumePlayback();
        } else {
            videoView.pausePlayback();
        }
    }
}
