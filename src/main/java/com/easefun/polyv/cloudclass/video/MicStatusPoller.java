/*
 * An RxJava Consumer of Long values: each emitted value triggers one microphone-status request for
 * the video view's channelId. The request runs through PolyvResponseExcutor with a new
 * MicStatusCallback that updates the same view.
 */
package com.easefun.polyv.cloudclass.video;

import com.easefun.polyv.cloudclass.net.CloudClassApiManager;
import com.easefun.polyv.foundationsdk.net.PolyvResponseExcutor;

import io.reactivex.functions.Consumer;

class MicStatusPoller implements Consumer<Long> {
    final PolyvCloudClassVideoView videoView;

    MicStatusPoller(PolyvCloudClassVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        requestMicStatus(aLong);
    }

    public void requestMicStatus(Long delay) {
        PolyvResponseExcutor.excuteUndefinData(CloudClassApiManager.getApi()
                .requestMicroPhoneStatus(videoView.channelId), new MicStatusCallback(this));
    }

}
