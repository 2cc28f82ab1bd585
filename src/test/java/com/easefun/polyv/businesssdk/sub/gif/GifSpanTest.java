/*
 * Checks how the image spans size and place their drawable, and how a watcher span attaches
 * drawables to a host view; the probe drawable records the canvas matrix while drawing, so the
 * test can read where it was translated.
 */
package com.easefun.polyv.businesssdk.sub.gif;

import android.graphics.*;
import android.graphics.drawable.*;
import android.text.*;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifSpanTest {

    static class Probe extends ColorDrawable {
        float[] at = new float[9];

        @Override
        public void draw(Canvas canvas) {
            canvas.getMatrix().getValues(at);
        }
    }

    @Test
    public void sizesAndDrawsTheImageForEachAlignment() {
        Probe d = new Probe();
        d.setBounds(0, 0, 40, 40);
        Paint paint = new Paint();
        paint.setTextSize(20);
        Paint.FontMetricsInt font = paint.getFontMetricsInt();
        int fontHeight = font.bottom - font.top;
        Paint.FontMetricsInt m = new Paint.FontMetricsInt();
        // A 40-pixel image reports width 46, and alignment 0 puts it wholly above the baseline:
        // ascent -40, descent 0.
        assertEquals(46, new GifDrawableSpan(d, 0).getSize(paint, "a", 0, 1, m));
        assertEquals(-40, m.ascent);
        assertEquals(0, m.descent);
        new AlignedImageSpan(d, 3).getSize(paint, "a", 0, 1, m);
        // Alignment 3 centres the 40 pixels on a point a quarter of the font height above the
        // baseline; for a font height of 24 that gives ascent -26 and descent 14.
        assertEquals(-(20 + fontHeight / 4), m.ascent);
        assertEquals(20 - fontHeight / 4, m.descent);

        // Drawn with baseline y 50, alignment 0 puts the top at 50 - 40 = 10; alignments 1 and 2
        // shift that by the font's descent.
        int[] expected = {10, 10 - font.descent, 10 - (font.descent - 12), 5};
        for (int alignment = 0; alignment < 4; alignment++) {
            new AlignedImageSpan(d, alignment).draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)), "a", 0, 1, 10, 0, 60, 50, paint);
            // Every alignment lands at x 13, three pixels past the given x of 10.
            assertEquals(13f, d.at[Matrix.MTRANS_X], 0f);
            assertEquals(expected[alignment], d.at[Matrix.MTRANS_Y], 0f);
        }
    }

    @Test
    public void watcherGivesAddedGifSpansTheCallbackAndFollowsEdits() {
        View host = new View(RuntimeEnvironment.getApplication());
        GifCallbackWatcher watcher = new GifCallbackWatcher(host);
        SpannableStringBuilder text = new SpannableStringBuilder("ab");
        text.setSpan(watcher, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Drawable gif = new ColorDrawable();
        GifDrawableSpan span = new GifDrawableSpan(gif, 0);
        text.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Adding the span makes the host its drawable's callback; appending text stretches the
        // watcher to 0..4 with inclusive flags at priority 100; removing the span clears the
        // callback.
        assertSame(host, gif.getCallback());
        text.append("cd");
        assertEquals(0, text.getSpanStart(watcher));
        assertEquals(4, text.getSpanEnd(watcher));
        assertEquals(Spanned.SPAN_INCLUSIVE_INCLUSIVE | (100 << Spanned.SPAN_PRIORITY_SHIFT), text.getSpanFlags(watcher));
        text.removeSpan(span);
        assertNull(gif.getCallback());
    }
}
