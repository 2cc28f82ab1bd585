/*
 * Turns touch gestures on the video view into control events sent through the view's
 * listenerNotifier. Single and double taps are reported as codes 6 and 7. Drags are sorted by
 * direction, and vertical drags also by which half of the parent they sit in, into codes 0 to 5.
 * The code chosen for a drag is kept in the view's shared gestureAction field, so later scroll
 * events of the same drag keep the same kind; the tap handlers reset it to -1. The anchor point
 * touchDownX/touchDownY is also a view field, and it moves to the latest point after each handled
 * step.
 */
package com.easefun.polyv.businesssdk.api.common.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.easefun.polyv.foundationsdk.utils.PolyvControlUtils;

final class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {
    final PolyvBaseVideoView videoView;

    VideoGestureListener(PolyvBaseVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        // Returns false, so the detector reports the down event as not consumed.
        return false;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        // A controller that intercepts gestures gets code 6 on tap-up, before the single tap is
        // confirmed.
        if ((videoView.mediaController != null) && (videoView.mediaController.interceptsGesture())) {
            videoView.mediaController.onGesture(6, false, false);
        }
        return false;
    }
    @Override
    public final void onLongPress(MotionEvent e) {
    }
    @Override
    public final void onShowPress(MotionEvent e) {
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        videoView.listenerNotifier.notifyStatus(6, false, false);
        // The view handles the tap itself only when there is no controller or the controller does
        // not intercept gestures.
        if ((videoView.mediaController == null) || ((videoView.mediaController != null) && (!videoView.mediaController.interceptsGesture()))) {
            videoView.handleSingleTap();
        }
        videoView.gestureAction = -1;
        return false;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        videoView.listenerNotifier.notifyStatus(7, false, false);
        videoView.gestureAction = -1;
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The edge checks run only at the start of a drag, when gestureAction is -1. Drags that
        // begin at or above the status bar height are dropped. In landscape with a virtual
        // navigation bar, drags starting within the bar's height of the right display edge are
        // dropped too.
        if (videoView.gestureAction == -1) {
            if (e1.getRawY() <= PolyvControlUtils.getStatusBarHeight(videoView.context)) {
                return false;
            }
            boolean hasNavigation = PolyvControlUtils.hasVirtualNavigationBar(videoView.context);
            int orientation = videoView.context.getResources().getConfiguration().orientation;
            if ((hasNavigation) && (orientation == Configuration.ORIENTATION_LANDSCAPE) && (videoView.context instanceof Activity) && (e1.getX() + PolyvControlUtils.getNavigationBarHeight(videoView.context) >= PolyvControlUtils.getDisplayWH((Activity) videoView.context)[0])) {
                return false;
            }
        }
        if (!videoView.isGestureEnabled()) {
            return false;
        }
        // The anchor is taken from the drag's start point when either coordinate is zero, so a
        // real anchor at x 0 or y 0 is also replaced.
        if ((videoView.touchDownX == 0) || (videoView.touchDownY == 0)) {
            videoView.touchDownX = e1.getX();
            videoView.touchDownY = e1.getY();
        }
        // The parent must be a ViewGroup; its measured size is the reference for both thresholds.
        int screenWidth = ((ViewGroup) videoView.getParent()).getMeasuredWidth();
        int screenHeight = ((ViewGroup) videoView.getParent()).getMeasuredHeight();
        int halfWidth = screenWidth / 2;
        // With a 1080 px wide parent, a horizontal step needs more than 10.8 px of movement. With
        // a 1920 px tall parent, a vertical step needs more than 96 px.
        boolean horizontalScroll = Math.abs(videoView.touchDownX - e2.getX()) > (screenWidth * SCROLL_HORIZONTAL_THRESHOLD);
        boolean verticalScroll = Math.abs(videoView.touchDownY - e2.getY()) > (screenHeight * SCROLL_VERTICAL_THRESHOLD);
        double distance = Math.abs(videoView.touchDownX - e2.getX());
        // This is the distance in units of 1% of the width. For example, 54 px on a 1080 px parent
        // gives 54 / 10.8 = 5 steps; any result below 1 is raised to 1.
        int seekChunkSize = (int) (distance / (screenWidth * SCROLL_HORIZONTAL_THRESHOLD));
        if (seekChunkSize < 1) {
            seekChunkSize = 1;
        }
        // distanceY divided by the length of the scroll vector. For distanceX 3 and distanceY 4
        // this is 4 / 5 = 0.8, which is above the limit below, so that step is treated as
        // vertical. If both distances are 0 the result is NaN, both comparisons are false, and
        // nothing is reported.
        double tiltAngle = distanceY / Math.sqrt(Math.pow(distanceX, 2) + Math.pow(distanceY, 2));
        // vertical: right half gives types 2/3, left half 0/1; horizontal gives 4/5 with a step count
        if ((Math.abs(tiltAngle) > 0.7853981633974483D) && (verticalScroll)) {
            // A right-half anchor starts a 2/3 drag, and a drag already at 2 or 3 stays there even
            // after its anchor crosses to the left half. The else branch mirrors this for 0/1. A
            // drag already at 4 or 5 matches neither branch, but its anchor still moves.
            if (((videoView.touchDownX > halfWidth) && ((videoView.gestureAction == -1) || (videoView.gestureAction == 2) || (videoView.gestureAction == 3))) || ((videoView.touchDownX <= halfWidth) && ((videoView.gestureAction == 2) || (videoView.gestureAction == 3)))) {
                // Upward movement (Y decreasing) gives 2 and downward gives 3. The branch below
                // uses 0 and 1 the same way.
                if (videoView.touchDownY > e2.getY()) {
                    videoView.gestureAction = 2;
                    videoView.listenerNotifier.notifyStatus(2, true, false);
                }
                else {
                    videoView.gestureAction = 3;
                    videoView.listenerNotifier.notifyStatus(3, true, false);
                }
            }
            else if (((videoView.touchDownX <= halfWidth) && ((videoView.gestureAction == -1) || (videoView.gestureAction == 0) || (videoView.gestureAction == 1))) || ((videoView.touchDownX > halfWidth) && ((videoView.gestureAction == 0) || (videoView.gestureAction == 1)))) {
                if (videoView.touchDownY > e2.getY()) {
                    videoView.gestureAction = 0;
                    videoView.listenerNotifier.notifyStatus(0, true, false);
                }
                else {
                    videoView.gestureAction = 1;
                    videoView.listenerNotifier.notifyStatus(1, true, false);
                }
            }
            // Moving the anchor makes the next threshold test measure from this point rather than
            // from where the drag began.
            videoView.touchDownX = e2.getX();
            videoView.touchDownY = e2.getY();
        }
        else if ((Math.abs(tiltAngle) <= 0.7853981633974483D) && (horizontalScroll)) {
            // A horizontal kind is only started, or continued, when no vertical kind has been
            // chosen for this drag.
            if ((videoView.gestureAction == -1) || (videoView.gestureAction == 4) || (videoView.gestureAction == 5)) {
                // Leftward movement sends 4 and rightward sends 5, each with the step count
                // computed above.
                if (videoView.touchDownX > e2.getX()) {
                    videoView.gestureAction = 4;
                    videoView.listenerNotifier.notifyLoading(4, true, false, seekChunkSize);
                }
                else {
                    videoView.gestureAction = 5;
                    videoView.listenerNotifier.notifyLoading(5, true, false, seekChunkSize);
                }
            }
            videoView.touchDownX = e2.getX();
            videoView.touchDownY = e2.getY();
        }
        return false;
    }

    /**
     * Fractions of the parent's measured width and height that a drag must pass before it counts.
     */
    private static final double SCROLL_HORIZONTAL_THRESHOLD = 0.01D;
    private static final double SCROLL_VERTICAL_THRESHOLD = 0.05D;
}
