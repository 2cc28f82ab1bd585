package com.easefun.polyv.businesssdk.api.common.player;

/**
 * The media controller a caller hands to the video view (setMediaController).
 */
public interface PlayerMediaController {

    /**
     * True when the controller takes the taps itself: it then gets them through onGesture and the
     * view does not handle them.
     */
    boolean interceptsGesture();

    /**
     * A gesture in the view's numbering (6 single tap).
     */
    void onGesture(int type, boolean isOn, boolean isHandle);

    /**
     * True while the controller is running.
     */
    boolean isActive();

    /**
     * The controller's own stage; 33 is the stage it keeps when a live stream ends.
     */
    int getPlayStage();

    void stop();
}
