/*
 * GIF span that returns the exact drawable it was built with, so GifCallbackWatcher sets callbacks
 * on that same instance.
 */
package com.easefun.polyv.businesssdk.sub.gif;

import android.graphics.drawable.Drawable;

public class GifDrawableSpan extends AlignedImageSpan{

	private Drawable drawable = null;

	public GifDrawableSpan(Drawable drawable, int verticalAlignment) {
		super(drawable, verticalAlignment);
		this.drawable = drawable;
	}

	@Override
	public Drawable getDrawable() {
		return drawable;
	}
}
