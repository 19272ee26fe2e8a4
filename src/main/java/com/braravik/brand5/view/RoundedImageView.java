/*
 * Draws the ImageView's normal content clipped to an oval that fills the view, with an optional
 * stroked oval border. draw() renders the superclass output into a reused off-screen bitmap, then
 * uses that bitmap as a shader to fill the oval. Values from the bj_RoundImageView attributes set
 * border presence, width, color and shadow at construction.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.braravik.brand5.R;

public class RoundedImageView extends ImageView {
    /**
     * Reused across frames and recreated only when the view's size changes.
     */
    private Bitmap bitmap;
    private RectF bounds = new RectF();
    private Drawable background = new ColorDrawable(0);
    private Paint bitmapPaint = new Paint();
    private Paint borderPaint;
    private boolean hasBorder;
    
    public RoundedImageView(Context context) {
    	this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        bitmapPaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.bj_RoundImageView);
        this.hasBorder = a.getBoolean(R.styleable.bj_RoundImageView_has_border, false);
        // When the attributes are absent, the border width defaults to 1 and the color to 0.
        float borderWidth = a.getDimension(R.styleable.bj_RoundImageView_borderWidth, 1);
        int borderColor = a.getColor(R.styleable.bj_RoundImageView_borderColor, 0);
        boolean hasShadow = a.getBoolean(R.styleable.bj_RoundImageView_includeShadow, false);
        a.recycle();
        
        setBorderWidth(borderWidth);
        setBorderColor(borderColor);
        if(hasShadow)
        	addShadow();
    }

    public void setBorderWidth(float width) {
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    /**
     * The shadow is set on borderPaint, so it appears only where the border is drawn, that is,
     * when hasBorder is true. This method does not invalidate the view.
     */
    public void addShadow() {
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, borderPaint);
        }
        borderPaint.setShadowLayer(4.0f, 0.0f, 2.0f, Color.BLACK);
    }

    @Override
    public void draw(Canvas canvas) {
    		
    	int w = this.getWidth();
        int h = this.getHeight();
        
        // 尚未layout时不绘制
        if(w==0 || h==0)
        	return;
        
    	bounds.set(0, 0, w, h);
    	background.setBounds(0, 0, w, h);
        background.draw(canvas);
        
        if (bitmap == null || bitmap.getWidth() != w
                || bitmap.getHeight() != h) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        Canvas offCanvas = new Canvas(bitmap);
        // Clears pixels left from the previous frame so they don't show through the transparent
        // parts of the new content.
        offCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        super.draw(offCanvas);
        // The bitmap matches the bounds exactly, so CLAMP never has to extend edge pixels inside
        // the oval.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapPaint.setShader(shader);    
        
        // 以bitmap为着色器，按边界绘制椭圆
        canvas.drawOval(bounds, bitmapPaint);

        if (hasBorder){
        	// Insetting by half the stroke keeps the whole stroke inside the view. For example,
        	// width 4 on a 100x100 view strokes an oval from 2 to 98. The bounds are reset at the
        	// start of the next draw.
        	float inset = borderPaint.getStrokeWidth() / 2f;
    		bounds.set(inset, inset, w - inset, h - inset);
    		canvas.drawOval(bounds, borderPaint);
        }
    }   
    
}
