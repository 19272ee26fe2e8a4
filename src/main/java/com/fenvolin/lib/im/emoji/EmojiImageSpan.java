/*
 * Draws its image centered on the text line: getSize reshapes the font metrics so the line is
 * about as tall as the drawable, and draw shifts the canvas so the image sits midway between the
 * line's top and bottom.
 */
package com.fenvolin.lib.im.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.android.internal.util.Predicate;

class EmojiImageSpan extends ImageSpan {

	// Never true; only keeps a class reference to Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public EmojiImageSpan(Context context, Bitmap bitmap) {
		super(context, bitmap);
	}
	
	public EmojiImageSpan(Context context, int resourceId) {
		super(context, resourceId);
	}
	
	@Override
	public int getSize(Paint paint, CharSequence text,
			int start, int end,
			Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // Example: font top -20 and bottom 5 give fontHeight 25, and a 40-pixel drawable gives
            // top 14 and bottom 26, so ascent becomes -26 and descent 14, spanning 40 pixels.
            int top = drHeight/2 - fontHeight/4;
            int bottom = drHeight/2 + fontHeight/4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // The width is the bounds' right edge, which equals the drawable width when its left bound
        // is 0.
        return rect.right;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text,
			int start, int end,
			float x, int top, int y, int bottom,
			Paint paint) {
        Drawable b = getDrawable();
        // save and restore keep the translation from affecting later drawing on the same canvas.
        canvas.save();
        int drawableHeight = b.getBounds().bottom;
        int textHeight = bottom - top ;
        int transY = top + (textHeight - drawableHeight)/2 ;//居中
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
	}
	
}
