/*
 * Draws the scanner overlay on top of the camera preview, using the framing rectangle held by the
 * CameraManager singleton. In scanning mode it shades the four bands around the frame, draws green
 * corner marks, a fading line across the frame's middle and a header text, and then posts a redraw
 * of the frame area 80 ms later, so the animation keeps itself going. In result mode it shades the
 * whole canvas and posts nothing, which stops the loop. reset switches back to scanning mode and
 * invalidates the view, and that restarts the loop.
 */
package com.fenvolin.jsbridge.zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.fenvolin.jsbridge.R;
import com.fenvolin.jsbridge.util.DensityUtil;
import com.fenvolin.jsbridge.util.ScreenUtil;
import com.fenvolin.jsbridge.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;

/**
 * 绘制扫描框背景以及扫描线（自定义部分）
 */
public final class ViewfinderView extends View {

    /**
     * Each scanning draw uses the next entry and wraps after eight, so the line fades in and out
     * over eight redraws, roughly 640 ms at the 80 ms interval.
     */
    private static final int[] alphaSteps = {0, 64, 128, 192, 255, 192, 128, 64};

    // 扫描框4个角的长度和宽度
    private int cornerLength;
    /**
     * The initial 6 is replaced in the constructor by DensityUtil.dip2px(context, 4f).
     */
    private int cornerThickness = 6;

    private final Paint paint;
    private Bitmap resultBitmap;

    // 扫描中阴影部分颜色
    private final int maskColor;
    // 二维码被识别后阴影部分颜色
    private final int resultMaskColor;

    // 识别过程中找到的一些可能的结果点
    private Collection<ResultPoint> possibleResultPoints;

    // 扫描线
    private final int laserColor;
    private int alphaIndex;

    /**
     * Chooses between the two drawing branches in onDraw; writing it directly does not redraw the
     * view.
     */
    public boolean resultMode;
    private Context context;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        paint = new Paint();
        Resources resources = getResources();

        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultMaskColor = resources.getColor(R.color.capture_scanresult_mask);

        // The initial capacity is 5; the set grows as points arrive.
        possibleResultPoints = new HashSet<ResultPoint>(5);

        laserColor = resources.getColor(R.color.capture_scan_laser);
        // Both corner sizes are computed once here, so they do not follow later display changes.
        cornerLength = DensityUtil.dip2px(context, 18f);
        cornerThickness = DensityUtil.dip2px(context, 4f);
    }


    @Override
    public void onDraw(Canvas canvas) {
        Rect frame = CameraManager.getInstance().getFramingRect();
        // With no framing rectangle nothing is drawn and no follow-up redraw is posted, so the
        // overlay stays blank until something invalidates the view again.
        if (frame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        int offset = ScreenUtil.getHeight() - height;

        if (resultMode) {
            //绘制整个界面的阴影
            paint.setColor(resultMaskColor);
            canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
        } else {
            // 绘制扫描框周围4处阴影区域
            paint.setColor(maskColor);
            // The four bands cover everything outside the frame without overlapping; e.g. frame
            // (100,200,500,600) on a 600x1000 canvas gives top rows 0–200 and bottom rows 600–1000
            // at full width, plus columns 0–100 and 500–600 for rows 200–600.
            canvas.drawRect(0, 0, width, frame.top, paint);
            canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
            canvas.drawRect(0, frame.bottom, width, height, paint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);

            //绘制取景框四个点
            paint.setColor(Color.GREEN);
            // Each corner is two rectangles, a horizontal arm cornerLength wide and a vertical arm
            // cornerLength tall, which overlap in a cornerThickness square at the corner point.
            canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerThickness, paint);
            canvas.drawRect(frame.left, frame.top, frame.left + cornerThickness, frame.top + cornerLength, paint);

            canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerThickness, paint);
            canvas.drawRect(frame.right - cornerThickness, frame.top, frame.right, frame.top + cornerLength, paint);

            canvas.drawRect(frame.left, frame.bottom - cornerThickness, frame.left + cornerLength, frame.bottom, paint);
            canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerThickness, frame.bottom, paint);

            canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerThickness, frame.right, frame.bottom, paint);
            canvas.drawRect(frame.right - cornerThickness, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

            //绘制扫描线
            paint.setColor(laserColor);
            // setColor replaces the paint's alpha as well, so the step alpha has to be set after
            // it; the index then advances modulo the table length, cycling 0 to 7.
            paint.setAlpha(alphaSteps[alphaIndex]);
            alphaIndex = (alphaIndex + 1) % alphaSteps.length;
            // The line is centred vertically in the frame; e.g. top 200 and height 400 give
            // centerHeight 400, so the rectangle spans y 399 to 402, 3 px tall.
            int centerHeight = frame.height() / 2 + frame.top;
            canvas.drawRect(frame.left, centerHeight - 1, frame.right, centerHeight + 2, paint);


            paint.setColor(getResources().getColor(R.color.capture_scan_text));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(DensityUtil.dip2px(this.context, 14));
            // The text is centred on half the screen width from ScreenUtil, and its baseline sits
            // halfway down to the frame top; e.g. frame.top 200 puts it at y 100.
            int x = ScreenUtil.getWidth() / 2;
            int y = frame.top / 2;
            canvas.drawText(getResources().getString(R.string.capture_scan_text_header), x, y, paint);

            // Request another update at the animation interval, repainting only the area around the scan frame.
            postInvalidateDelayed(80L, frame.left - 6, frame.top - 6, frame.right + 6, frame.bottom + 6);
        }
    }

    /**
     * Leaves result mode and drops resultBitmap; invalidate() runs onDraw again, which posts the
     * next delayed redraw and restarts the animation.
     */
    public void reset() {
        setResultMode(false);
        resultBitmap = null;
        invalidate();
    }

    /**
     * Stores the flag only; reset pairs it with invalidate(), and other callers must trigger a
     * redraw themselves for the change to show.
     */
    public void setResultMode(boolean resultMode) {
        this.resultMode = resultMode;
    }

    /**
     * Fed by ResultPointForwarder for each candidate point the decoder reports.
     */
    public void addPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
    }

}
