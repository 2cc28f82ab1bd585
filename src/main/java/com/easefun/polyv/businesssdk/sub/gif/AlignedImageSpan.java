/*
 * Image span that places its drawable vertically by an alignment code and pads it horizontally.
 * getSize sets the line's font metrics so the layout makes room for the image. draw then
 * translates the canvas to the computed offset, paints, and restores the canvas.
 */
package com.easefun.polyv.businesssdk.sub.gif;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

public class AlignedImageSpan extends ImageSpan {

	private int alignment = 0;
	private float scale		 = 1.f;

	public AlignedImageSpan(Drawable drawable, int verticalAlignment) {
		super(drawable, verticalAlignment);
		this.alignment = verticalAlignment;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int bottom, int baseline, Paint paint) {
		Drawable drawable = getDrawable();
		canvas.save();

		int transY =  0;
		switch (alignment) {
		case DynamicDrawableSpan.ALIGN_BOTTOM: //最底部
			transY = baseline - drawable.getBounds().bottom;
			break;
		case DynamicDrawableSpan.ALIGN_BASELINE:
			transY = baseline - drawable.getBounds().bottom - paint.getFontMetricsInt().descent;
			break;
		case 2: //底部修正对齐
			transY = baseline - drawable.getBounds().bottom - ( paint.getFontMetricsInt().descent - ( baseline / 4) );
			break;
		case 3: //居中对齐
			transY = top + ( baseline - top - drawable.getBounds().bottom  ) / 2;
			break;
		}
		// Shifting right by scale*3 (3 px at scale 1) leaves the left margin that getSize
		// reserved.
		canvas.translate(x + ( scale * 3.f ), transY);
		drawable.draw(canvas);
		canvas.restore();
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt m) {
		Drawable drawable = getDrawable();
		Rect region = drawable.getBounds();

		// In centered mode the metrics straddle half the image height, shifted up by a quarter of
		// the font height. A 40 px image with a 20 px font gives top -25 and bottom 15.
		if(alignment == 3){
			if (m != null) {
				Paint.FontMetricsInt fm = paint.getFontMetricsInt();
				int fontHeight = fm.bottom - fm.top;
				int drHeight = region.bottom - region.top;

				int descent_TOP = drHeight / 2 - fontHeight/4;
				m.top = m.ascent = - (drHeight / 2  + fontHeight/4);
				m.bottom = descent_TOP;
				m.descent = descent_TOP;
			}
		}else{
			if (m != null) {
				m.ascent = -region.bottom;
				m.descent = 0;

				m.top = m.ascent;
				m.bottom = 0;
			}
		}

		// The width is the image's right edge plus 6 px at scale 1, a margin on each side.
		return region.right + (int)( scale * 3.f * 2 );
	}

}
