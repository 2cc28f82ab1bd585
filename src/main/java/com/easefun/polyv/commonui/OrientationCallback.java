package com.easefun.polyv.commonui;

/**
 * Receives the screen turns that ScreenOrientationListener reads from the sensor.
 */
public interface OrientationCallback {

    void changeToPortrait();

    void changeToLandscape();
}
