/*
 * An RxJava Consumer that sets the target view to VISIBLE each time it receives a value, whatever
 * the value is.
 */
package com.easefun.polyv.businesssdk.api.common.player;

import android.view.View;

import io.reactivex.functions.Consumer;

final class ViewShowConsumer implements Consumer<Object> {
    final PolyvBaseVideoView videoView;
    final View targetView;

    ViewShowConsumer(PolyvBaseVideoView videoView, View view) {
        this.videoView = videoView;
        targetView = view;
    }

    @Override
    public final void accept(Object o) {
        targetView.setVisibility(View.VISIBLE);
    }
}
