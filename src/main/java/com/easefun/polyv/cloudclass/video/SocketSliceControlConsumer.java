/*
 * Consumes socket messages, and for slice-control and slice-id events parses the message body to
 * learn whether the broadcaster's camera is closed. It records the result in camOpened and, in
 * view mode 0, shows or hides the no-stream view to match.
 */
package com.easefun.polyv.cloudclass.video;

import android.view.View;

import com.easefun.polyv.cloudclass.model.PolyvSocketMessageVO;
import com.easefun.polyv.cloudclass.model.PolyvSocketSliceControlVO;
import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;
import com.easefun.polyv.foundationsdk.utils.PolyvGsonUtil;

import io.reactivex.functions.Consumer;

// 根据推流端的摄像头开关状态更新无流视图
class SocketSliceControlConsumer implements Consumer<PolyvSocketMessageVO> {
    final PolyvCloudClassVideoView videoView;

    SocketSliceControlConsumer(PolyvCloudClassVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void accept(PolyvSocketMessageVO polyvSocketMessageVO) {
        handleSliceControl(polyvSocketMessageVO);
    }

    public void handleSliceControl(PolyvSocketMessageVO polyvSocketMessageVO) {
        String event = polyvSocketMessageVO.getEvent();
        // All other events are ignored; the message itself must be non-null, since getEvent is
        // called without a guard.
        if ("onSliceControl".equals(event)
                || "onSliceID".equals(event)) {
            PolyvCommonLog.d("PolyvBaseVideoView", "receive ONSLICECONTROL message");
            PolyvSocketSliceControlVO socketSliceControlVO = PolyvGsonUtil.fromJson(PolyvSocketSliceControlVO.class, polyvSocketMessageVO.getMessage());
            if (socketSliceControlVO != null && socketSliceControlVO.getData() != null) {
                // An isCamClosed value of 0 means the camera is open: 0 makes camOpened true and
                // the no-stream view INVISIBLE, and any other value makes them false and VISIBLE.
                videoView.camOpened = socketSliceControlVO.getData().getIsCamClosed() == 0;
                // In other view modes, only camOpened is updated and the no-stream view is left as
                // it was.
                if (videoView.viewMode == 0) {
                    videoView.setNoStreamViewVisibility(socketSliceControlVO.getData().getIsCamClosed() == 0 ? View.INVISIBLE : View.VISIBLE);
                }
            }
        }
    }
}
