/*
 * Listener hub that adds a single play-end listener. notifyPlayEnd forwards to it and does nothing
 * while none is set; setting a new one replaces the old.
 */
package com.easefun.polyv.businesssdk.vodplayer;

import com.easefun.polyv.businesssdk.api.common.player.PlayerListenerHub;

public class VodPlaybackNotifier extends PlayerListenerHub {
	private com.easefun.polyv.businesssdk.vodplayer.listener.VodListenerEvent.OnPlayEndListener listener;

	public void setListener( com.easefun.polyv.businesssdk.vodplayer.listener.VodListenerEvent.OnPlayEndListener listener ) {
		this.listener = listener;
	}

	// 播放结束
	public void notifyPlayEnd() {
		if ( listener != null ) {
			listener.onPlayEnd();
		}
	}
}
