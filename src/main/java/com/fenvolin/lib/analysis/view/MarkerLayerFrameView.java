/*
 * A view that draws a list of labelled rectangles and turns touches into click and long-press
 * events carrying the label under the finger. Its pressed state lives in bit 0x4000 of its own
 * stateFlags, kept next to View's own. A down marks it pressed and posts a MarkerLongPressTask,
 * which acts only if the view is still pressed when it runs. An up with no long press posts
 * MarkerClickTask, reports the marker under the up point and then posts MarkerResetTask to clear
 * the press. longPressed, written by the long-press task, is what stops the click after a long
 * press.
 */
package com.fenvolin.lib.analysis.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewDebug;

import java.util.ArrayList;
import java.util.List;

public class MarkerLayerFrameView extends View {
	private List<MarkerItem> markers = new ArrayList<>();
	private Paint rectPaint,textPaint,fillPaint;
	private Rect textBounds;

	public MarkerLayerFrameView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (MarkerItem marker : markers) {
			Rect b = marker.bounds;
			// The text baseline sits on the bottom-left corner, and getTextBounds fills textBounds
			// so that the box drawn last matches the label's size. Later draws cover earlier ones,
			// so the order text, outline, box decides what shows.
			canvas.drawText(marker.label,b.left,b.bottom, textPaint);
			textPaint.getTextBounds(marker.label, 0, marker.label.length(),textBounds);
			  
			RectF f = new RectF(b.left,b.top,b.right,b.bottom);
			canvas.drawRoundRect(f, 2, 2, rectPaint);
			  
			canvas.drawRect(b.left,b.bottom-textBounds.height(),b.left+textBounds.width(),b.bottom,fillPaint);
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	
	private boolean clickable = true;
	private boolean longClickable = true;
	
	/**
	 * State bits: 0x4000 is the pressed bit kept by setPressed, 0x02000000 is read as prepressed
	 * on up, and 0x04000000 is set while the secondary mouse button is held.
	 */
	private int stateFlags;
	
	OnMarkerLongPressListener longPressListener;
	private MarkerClickTask clickTask;
	private MarkerLongPressTask longPressTask;
	private MarkerResetTask resetTask;
	private OnMarkerClickListener clickListener;

	@Override
    public boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        final int action = event.getAction();

        boolean canHandle = false;
        if (clickable || longClickable) {
            canHandle = true;

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    longPressed = false;
                    // With the secondary mouse button held, the press is not shown and no
                    // long-press timer starts.
                    if (!isStylusButtonPressed(event)) {
                        setPressed(true);
                        // The overridden setPressed keeps the local bit that isPressed reads; the
                        // super call also updates View's own pressed state.
                        super.setPressed(true);
                        scheduleLongPress(x, y, 0);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    boolean prepressed = (stateFlags & 0x02000000) != 0;
                    // The up only acts on a pressed or prepressed view, so an up after a cancel or
                    // after the reset task has run only clears suppressClick.
                    if ((stateFlags & 0x00004000) != 0 || prepressed) {
                        boolean focusTaken = false;
                        // If this up gives the view focus, the click below is skipped, so the
                        // first tap on a view that is focusable in touch mode only focuses it.
                        if (isFocusable() && isFocusableInTouchMode() && !isFocused()) {
                            focusTaken = requestFocus();
                        }

                        if (prepressed) {
                            setPressed(true);
                            super.setPressed(true);
                        }

                        // After a long press has fired, longPressed is true and neither click
                        // follows.
                        if (!longPressed && !suppressClick) {
                            removeLongPressCallback();

                            if (!focusTaken) {
                                if (clickTask == null) {
                                    clickTask = new MarkerClickTask(this);
                                }
                                // post returns false when the message could not be queued, and the
                                // click then runs at once.
                                if (!post(clickTask)) {
                                    performClick();
                                }
                                
                                // The marker is looked up at the up point, not at the down point.
                                dispatchMarkerClick(x, y);
                            }
                        }

                        if (resetTask == null) {
                            resetTask = new MarkerResetTask(this);
                        }
                        if (prepressed) {
                            // A prepressed view stays pressed for the pressed-state duration so
                            // the highlight can be seen; otherwise the reset is queued straight
                            // away.
                            postDelayed(resetTask, ViewConfiguration.getPressedStateDuration());
                        } else if (!post(resetTask)) {
                            // If the post failed, unpress right now
                            resetTask.run();
                        }
                    }
                    suppressClick = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    setPressed(false);
                    super.setPressed(false);
                    removeLongPressCallback();
                    longPressed = false;
                    suppressClick = false;
                    break;
            }
        }

        // True whenever either flag is set, which keeps the whole gesture coming to this view even
        // where no marker lies.
        return canHandle;
    }
	
	 private boolean suppressClick;
	boolean longPressed;
	/**
     * Returns true and sets a state flag when the secondary mouse button is down.
     */
    protected boolean isStylusButtonPressed(MotionEvent event) {
        final int buttonPressMask = MotionEvent.BUTTON_SECONDARY;
        // Only the first pointer's tool type is checked.
        boolean fromMouse = event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE;
        boolean stylusLongPress =
            fromMouse && ((event.getButtonState() & buttonPressMask) != 0);
        if (stylusLongPress) {
            stateFlags |= 0x04000000;
            return true;
        }
        return false;
    }
	private void scheduleLongPress(float x, float y, int offset){
		if(longPressTask == null){
			longPressTask = new MarkerLongPressTask(this);
		}
		longPressTask.setPressPoint(x, y);
		// With offset 0 the task fires after the full system long-press timeout; the point is
		// stored first so the task looks up the marker under the original press.
		postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout() - offset);
	}
	
	private void removeLongPressCallback(){
		if (longPressTask != null) {
            removeCallbacks(longPressTask);
        }
	}
	
	@Override
	public void setPressed(boolean pressed) {
        // needsRefresh is true only when the requested state differs from the current bit, so
        // drawable state refreshes on changes only, while dispatchSetPressed runs on every call.
        final boolean needsRefresh = pressed != ((stateFlags& 0x4000) == 0x4000);

        if (pressed) {
        	stateFlags |= 0x4000;
        } else {
        	stateFlags &= ~0x4000;
        }

        if (needsRefresh) {
            refreshDrawableState();
        }
        dispatchSetPressed(pressed);
    }
	
	@Override
	@ViewDebug.ExportedProperty
    public boolean isPressed() {
        return (stateFlags & 0x4000) == 0x4000;
    }

	private boolean dispatchMarkerClick(float x,float y) {
		// Returns false only when no listener is set; a miss or an empty label sends nothing but
		// still returns true.
		if (clickListener == null) {
			return false;
		}
		if(!TextUtils.isEmpty(findMarkerAt(x, y))){
			clickListener.onMarkerClick(findMarkerAt(x, y));
		}
		return true;
    }

	final String findMarkerAt(float x, float y) {
		for (MarkerItem marker : markers) {
			Rect b = marker.bounds;
			// Strict comparisons leave out the edges: with bounds (10,10,50,30), x of 10 misses
			// and x of 11 hits when y lies between 10 and 30. Markers are checked in list order,
			// so the first match wins where rectangles overlap, and null comes back when none
			// holds the point.
			if(x > b.left && x < b.right && y > b.top && y < b.bottom){
				return marker.label;
			}
		}
		return null;
	}
}
