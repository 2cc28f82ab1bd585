/*
 * Keeps GIF spans in editable text wired to one drawable callback: each added GifDrawableSpan gets
 * the callback, and each removed one has it cleared. After every text change the watcher
 * re-attaches itself over the whole text, so it keeps receiving span events.
 */
package com.easefun.polyv.businesssdk.sub.gif;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;

public class GifCallbackWatcher implements SpanWatcher, TextWatcher {

	private Drawable.Callback callback;

	public GifCallbackWatcher(Drawable.Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onSpanAdded(Spannable text, Object what, int start, int end) {
		if (what instanceof GifDrawableSpan) {
			((GifDrawableSpan) what).getDrawable().setCallback(callback);
		}
	}

	@Override
	public void onSpanRemoved(Spannable text, Object what, int start, int end) {
		if (what instanceof GifDrawableSpan) {
			((GifDrawableSpan) what).getDrawable().setCallback(null);
		}
	}

	@Override
	public void onSpanChanged(Spannable text, Object what, int ostart, int oend, int nstart, int nend) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s != null) {
			// Inclusive-inclusive flags let the span grow with text typed at either end. The
			// priority bits sort it ahead of default-priority spans.
			s.setSpan(this, 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE | (100 << Spanned.SPAN_PRIORITY_SHIFT));
		}
	}
}
