/*
 * Draws a step chart of prices over the 90 days ending at the curve's end date, with three
 * labelled dotted price lines and four date labels below. setPriceCurve creates the paint and path
 * that onMeasure and onDraw read, so it must run before the view is measured outside edit mode.
 * onMeasure reserves a label column and text rows and makes the plot three times as wide as tall.
 * onDraw draws the grid and labels, then turns the data into clamped, thinned points and strokes
 * them as steps with a circle at each end.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.bean.Curve;
import com.braravik.brand5.bean.PriceCurve;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.DensityUtils;
import com.braravik.brand5.utils.LogHolder;
import com.fenvolin.lib.log.Logger2;

import java.util.ArrayList;

public class PriceCurveView extends View{

	private Paint paint;
	private Path line;
	private float textHeight;
	/**
	 * Width of the price label column and height of one text line from the font metrics. Both stay
	 * 0 in edit mode.
	 */
	private float labelWidth;
	private float bottom;

	private PriceCurve priceCurve = null;
	private Logger2 logger = LogHolder.getLogger();
	/**
	 * Inset in pixels that keeps points away from the plot's edges. It also serves as the dot
	 * radius.
	 */
	private int edgeInset = 0;

	static{
		if(Boolean.FALSE){
			System.out.println(Predicate.class);
		}
	}

	public PriceCurveView(Context context){
		super(context);
	}
	public PriceCurveView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	public PriceCurveView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setPriceCurve(PriceCurve priceCurve, int containerWidth, float yPointsVOffset){

		setDrawingCacheEnabled(true);
		this.priceCurve = priceCurve;

		edgeInset = DensityUtils.dip2px(AppUtil.getAppContext(), 2);

		paint = new Paint();
		paint.setAntiAlias(true);
		float txtSize = getContext().getResources().getDimension(R.dimen.text_size_xsmall);
		paint.setTextSize(txtSize);
		paint.setTextAlign(Paint.Align.RIGHT);
		line = new Path();

		this.invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

		if(!isInEditMode()){

			labelWidth = (int) (paint.measureText(priceCurve.max+"  ") + getPaddingLeft());
			textHeight = paint.getFontMetrics().bottom - paint.getFontMetrics().top;
		}

		bottom = textHeight + getPaddingBottom();

		// Plot height is a third of plot width, plus padding and two text rows. Width 300, no
		// padding, labelWidth 60 and textHeight 20 give 240 / 3 + 20 + 20 = 120.
		int height = (int) ((width - getPaddingLeft() - labelWidth - getPaddingRight()) / 3f + getPaddingTop() + getPaddingBottom() + textHeight + bottom);

		logger.debug("onMeasure(width:"+width+",height:"+height+")");
		setMeasuredDimension(width, height);
	}

	private PointF drawLabel(Canvas canvas, float x, float y, String text){
		Paint.FontMetrics metrics = paint.getFontMetrics();

		float strokeWidth = paint.getStrokeWidth();
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setStrokeWidth(0);

		// This simplifies to y - (top + bottom) / 2, the baseline that centres the font box on the
		// given y. Text alignment is left at CENTER afterwards.
		y = 2 * y - (2 * y - (metrics.bottom - metrics.top)) / 2 - metrics.bottom;
		canvas.drawText(text, x, y, paint);

		paint.setStrokeWidth(strokeWidth);
		return new PointF(x, y);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{

		super.onDraw(canvas);

		if(
				priceCurve != null &&
				priceCurve.curve != null &&
				priceCurve.curve.size() > 0){

			canvas.save();
			// Plot size after removing the label column, padding and text rows. The origin then
			// moves to the plot's top-left corner, so labelOffset below is the centre of the label
			// column.
			int width = (int) (getMeasuredWidth() - labelWidth - getPaddingRight() - getPaddingLeft()) - 1;
			int height = (int) (getMeasuredHeight() - (getPaddingTop() + getPaddingBottom() + bottom + textHeight));
			canvas.translate(getPaddingLeft() + labelWidth, getPaddingTop() + textHeight / 2f);

			Resources res = getResources();
			int color = res.getColor(R.color.text_level_gray);
			paint.setColor(color);
			paint.setStrokeWidth(DensityUtils.dip2px(AppUtil.getAppContext(), 2));
			paint.setStyle(Paint.Style.STROKE);

			Drawable dottedLine = res.getDrawable(R.drawable.bj_dotted_line);

			float labelOffset = 0 - (labelWidth + getPaddingLeft()) / 2f;

            // 第一条虚线
            dottedLine.setBounds(0, 0 + 0, 0 + width, 0 + dottedLine.getIntrinsicHeight() + 0);
            dottedLine.draw(canvas);

            // The grid lines sit at 0, height / 2 and height and carry text entries 2, 1 and 0.
            // This matches computePoints, which maps coordinate 2 to the top and coordinate 0 to
            // the bottom.
            drawLabel(canvas, labelOffset, 0 + (dottedLine.getIntrinsicHeight() + 0)/2, priceCurve.currency + priceCurve.getYCoordinatePointsTextFormat()[2]);

            // 第二条虚线
            dottedLine.setBounds(0, 0 + height / 2, 0 + width, 0 + dottedLine.getIntrinsicHeight() + 0 + height / 2);
            dottedLine.draw(canvas);

            drawLabel(canvas, labelOffset, 0 + (dottedLine.getIntrinsicHeight() + 0)/2 + height / 2, priceCurve.currency + priceCurve.getYCoordinatePointsTextFormat()[1]);

            // 第三条虚线
            dottedLine.setBounds(0, 0 + height, 0 + width, 0 + dottedLine.getIntrinsicHeight() + 0 + height);
            dottedLine.draw(canvas);

            drawLabel(canvas, labelOffset, 0 + (dottedLine.getIntrinsicHeight() + 0)/2 + height, priceCurve.currency + priceCurve.getYCoordinatePointsTextFormat()[0]);


            float y = getPaddingTop() + height + textHeight - dottedLine.getIntrinsicHeight();

            // The first and last date labels are shifted by half their text width so they stay
            // inside the plot. The middle two are centred at one and two thirds of the width.
            drawLabel(canvas, paint.measureText(priceCurve.getXCoordinatePoints()[0])/2f, y, priceCurve.getXCoordinatePoints()[0]);
            drawLabel(canvas, (width * 1) / 3 , y, priceCurve.getXCoordinatePoints()[1]);
            drawLabel(canvas, (width * 2) / 3 , y, priceCurve.getXCoordinatePoints()[2]);
            drawLabel(canvas, width - paint.measureText(priceCurve.getXCoordinatePoints()[3])/2f, y, priceCurve.getXCoordinatePoints()[3]);

            float dotRadius = edgeInset;
            paint.setColor(getContext().getResources().getColor(R.color.orange));

            paint.setStyle(Paint.Style.STROKE);
            line.reset();

            // Moves the curve down by half the dotted line's height (integer division) so values
            // line up with the line centres.
            canvas.translate(0, dottedLine.getIntrinsicHeight() / 2);
            PointF[] points = computePoints(priceCurve, width, height);

            int pointCount = points.length;
            PointF startPoint = points[0];
            // Only a single-entry curve yields one point, because computePoints keeps both the
            // first and last entries. That point is drawn as a lone circle with no path.
            if(pointCount == 1){
            	drawDot(canvas, dotRadius, startPoint);
            }else{
                PointF endPoint = points[pointCount - 1];
                line.moveTo(startPoint.x, startPoint.y);

                drawStartPoint(canvas, dotRadius, points, startPoint);

                connectPoints(points, pointCount);

                drawEndPoint(canvas, width, dotRadius, points, pointCount, endPoint);

                canvas.drawPath(line, paint);
            }

            canvas.restore();
        }

	}

    private void drawEndPoint(Canvas canvas, int width, float dotRadius, PointF[] points, int pointCount, PointF endPoint) {

        // The circle sits one radius past the end, in the direction the last step arrives. It goes
        // rightward after a horizontal arrival; otherwise it goes up or down, following the final
        // vertical segment.
        PointF prevPoint = points[pointCount - 2];

        float pointX;
        float pointY;
        if (prevPoint.y == endPoint.y) {
            pointX = endPoint.x + dotRadius;
            pointY = endPoint.y;
        } else {
            pointX = endPoint.x;
            if (endPoint.y > prevPoint.y) {
                pointY = endPoint.y + dotRadius;
            } else {
                pointY = endPoint.y - dotRadius;
            }
        }

        float strokeWidth = paint.getStrokeWidth();

        paint.setStrokeWidth(strokeWidth / 2);
        canvas.drawCircle(pointX, pointY, dotRadius, paint);
        paint.setStrokeWidth(strokeWidth);
    }

    private void drawStartPoint(Canvas canvas, float dotRadius, PointF[] points, PointF startPoint) {

        float strokeWidth = paint.getStrokeWidth();

        paint.setStrokeWidth(strokeWidth / 2);
        PointF nextPoint = points[1];

        float pointX;
        float pointY;
        // The circle sits one radius behind the start, opposite the first step's direction. That
        // direction is vertical only when the next point has the same x.
        if (startPoint.x == nextPoint.x && startPoint.y != nextPoint.y) {
            pointX = startPoint.x;
            if (startPoint.y > nextPoint.y) {
                pointY = startPoint.y + dotRadius;
            } else {
                pointY = startPoint.y - dotRadius;
            }
        } else {
            pointX = startPoint.x - dotRadius;
            pointY = startPoint.y;
        }

        canvas.drawCircle(pointX, pointY, dotRadius, paint);
        paint.setStrokeWidth(strokeWidth);
    }

    private void drawDot(Canvas canvas, float dotRadius, PointF startPoint) {

        float strokeWidth = paint.getStrokeWidth();

        paint.setStrokeWidth(strokeWidth / 2);
        canvas.drawCircle(startPoint.x, startPoint.y, dotRadius, paint);
        paint.setStrokeWidth(strokeWidth);
    }

    private void connectPoints(PointF[] points, int pointCount) {

        // Each pair is joined by a horizontal segment at the earlier price, then a vertical one.
        // For example, (0, 10) then (5, 20) adds lines to (5, 10) and (5, 20).
        line.lineTo(points[1].x, points[0].y);
        line.lineTo(points[1].x, points[1].y);

        for (int i = 1; i < pointCount - 1; i++) {

            line.lineTo(points[i + 1].x, points[i].y);
            line.lineTo(points[i + 1].x, points[i + 1].y);
        }
    }

    private PointF[] computePoints(PriceCurve priceCurve, int width, int height) {

        int count = priceCurve.curve.size();

        // The int part is divided first, so width 400, edgeInset 4 and stroke width 4 give 384 /
        // 90 = 4, then 4 / 4 = 1.0.
        float minDistance = (width - edgeInset * 4) / 90 / paint.getStrokeWidth();

		ArrayList<PointF> tmp = new ArrayList<PointF>(count);

		PointF prevPoint = null;
	    long lastTime = priceCurve.endDate;
	    // 90 days in milliseconds
	    long firstTime = lastTime - 7776000000L;

        float[] coordinate = priceCurve.getYCoordinatePoints();
        for(int i=0; i < count; i++){

            Curve point = priceCurve.curve.get(i);

            // Time maps linearly across the plot, so a point 45 days before endDate lands at width
            // / 2.
            float x = (width * (point.time - firstTime)) / (lastTime - firstTime);
            // Price runs top-down from coordinate 2 to coordinate 0. With bounds 100 and 300,
            // price 200 and height 80, y is 40, and the clamps below keep y two insets inside the
            // plot.
            float y = ((coordinate[2] - point.price) * height) / (coordinate[2] - coordinate[0]);

            if (y < (edgeInset * 2)) {
                y = 2 * edgeInset;
            }

            if (y > (height - 2 * edgeInset)) {
                y = height - 2 * edgeInset;
            }

            // The first point is clamped at both edges and the last only at the right, and both
            // are always kept. A middle point is dropped when it lies within minDistance of the
            // last kept point or of the right limit, and dropped points leave prevPoint unchanged.
            if (i == 0) {

                if (x < 2 * edgeInset) {
                    x = 2 * edgeInset;
                }

                if (x > (width - 2 * edgeInset)) {
                    x = width - 2 * edgeInset;
                }

            } else if(i == count - 1){
            	if(x > width - edgeInset * 2){
            		x = width - edgeInset * 2;
            	}
            }
            else {
            	 if(x - prevPoint.x < minDistance){
                     continue;
                 }
            	 if (x > (width - edgeInset * 2 - minDistance)) {
                     continue;
                 }
            }

            prevPoint = new PointF(x, y);
            tmp.add(prevPoint);
        }

        return tmp.toArray(new PointF[tmp.size()]);
    }
}
