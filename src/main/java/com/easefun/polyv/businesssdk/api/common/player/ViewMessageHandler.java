package com.easefun.polyv.businesssdk.api.common.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Messages are handled on the looper given to the constructor.
 */
final class ViewMessageHandler extends Handler {

    final PolyvBaseVideoView view;

    ViewMessageHandler(PolyvBaseVideoView view,Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Only the load timeout is acted on, and it passes -1020 to the view. Other message
            // codes are ignored.
            case PolyvBaseVideoView.MSG_LOAD_TIMEOUT:
                view.handleCode(-1020);
                break;
            default:
        }
    }
}
