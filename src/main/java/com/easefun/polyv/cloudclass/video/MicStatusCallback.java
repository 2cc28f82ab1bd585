/*
 * Handles the reply to the microphone-status request that MicStatusPoller makes. On success it
 * stores the link-mic type on the poller's video view and reports a volume value to the view's
 * listener notifier. Failures and errors are only logged, after the base class has handled them.
 */
package com.easefun.polyv.cloudclass.video;

import com.easefun.polyv.businesssdk.model.link.PolyvMicphoneStatus;
import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;
import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;

class MicStatusCallback extends PolyvrResponseCallback<PolyvMicphoneStatus> {
    final MicStatusPoller poller;

    MicStatusCallback(MicStatusPoller poller) {
        this.poller = poller;
    }

    @Override
    public void onSuccess(PolyvMicphoneStatus data) {
        handleStatus(data);
    }

    public void handleStatus(PolyvMicphoneStatus data) {
        PolyvCommonLog.d("PolyvBaseVideoView", "requestMicPhoneStatus  onSuccess");
        if (data == null) {
            return;
        }
        // Null data has already returned, leaving linkMicType unchanged. The notifier must be a
        // CloudClassVideoPlayer or the cast throws. A status of "close" sends 4, and anything
        // else, including a null status, sends 0.
        poller.videoView.linkMicType = data.getType();
        ((CloudClassVideoPlayer) poller.videoView.listenerNotifier).notifyVolume("close".equals(data.getStatus()) ? 4 : 0);
    }

    @Override
    public void onFailure(PolyvResponseBean<PolyvMicphoneStatus> failedResult) {
        super.onFailure(failedResult);
        PolyvCommonLog.d("PolyvBaseVideoView", "requestMicPhoneStatus  onFailure");
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        PolyvCommonLog.d("PolyvBaseVideoView", "requestMicPhoneStatus  onError:" + e);
    }
}
