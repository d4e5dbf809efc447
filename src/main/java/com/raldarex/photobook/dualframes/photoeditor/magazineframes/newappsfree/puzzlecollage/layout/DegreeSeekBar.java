/*
 * Draws a tick scale and a value marker, and turns horizontal drags into a value clamped to the
 * range. The value is reported through ScrollingListener as a start, rounded values and an end.
 * The drawn track and the touch handling use the same width, the view width less padding and 8 dp
 * at each end. A drag therefore moves the value by the same fraction of the range that the marker
 * moves along the track. The value is held as a float so small drags add up; only drawing and the
 * listener see it rounded.
 */
package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.puzzlecollage.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal scale from min to max with a marker at the current value. Dragging sideways moves
 * the value: the view's width spans the whole range, so the marker follows the finger.
 */
public class DegreeSeekBar extends View
{
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int minDegrees = 0;
    private int maxDegrees = 100;
    private float currentDegrees;
    private float lastX;
    private ScrollingListener scrollingListener;

    public DegreeSeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        tickPaint.setColor(Color.GRAY);
        tickPaint.setStrokeWidth(density);
        markerPaint.setColor(Color.BLACK);
        markerPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCurrentDegrees(int degrees)
    {
        // Stored without clamping; only setDegreeRange and drags clamp the value.
        currentDegrees = degrees;
        invalidate();
    }

    /**
     * Keeps the current value, only clamped into the new range: callers preset the value first.
     */
    public void setDegreeRange(int min, int max)
    {
        minDegrees = min;
        maxDegrees = max;
        currentDegrees = Math.max(min, Math.min(max, currentDegrees));
        invalidate();
    }

    public void setScrollingListener(ScrollingListener listener)
    {
        scrollingListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Width takes what the parent gives; height defaults to 48 dp unless the spec fixes or
        // limits it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (48 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        float left = getPaddingLeft() + 8 * density;
        float width = getWidth() - getPaddingRight() - 8 * density - left;
        float bottom = getHeight() - getPaddingBottom() - 4 * density;
        // At least 1, so an empty range is never used as a divisor.
        int range = Math.max(1, maxDegrees - minDegrees);
        // At most about one tick per 6 px; every fifth tick is long.
        int step = Math.max(1, (int) Math.ceil(range * 6 * density / Math.max(1f, width)));
        // With a 300 px track at density 2 and a range of 100, step is ceil(100 * 12 / 300) = 4.
        // That gives 26 ticks at values 0, 4, ..., 100, and ticks 0, 5, 10 and so on, at values 0,
        // 20, 40, are the long ones.
        for (int i = 0; i * step <= range; i++)
        {
            float x = left + width * i * step / range;
            float length = (i % 5 == 0 ? 12 : 6) * density;
            canvas.drawLine(x, bottom - length, x, bottom, tickPaint);
        }
        // The marker sits at the value's fraction of the range along the track, with the rounded
        // value written above it.
        float markerX = left + width * (currentDegrees - minDegrees) / range;
        canvas.drawLine(markerX, bottom - 20 * density, markerX, bottom, markerPaint);
        canvas.drawText(String.valueOf(Math.round(currentDegrees)), markerX,
                bottom - 24 * density, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                // Only the start point is kept; each MOVE measures from the previous event's x,
                // not from the down point.
                lastX = event.getX();
                if (scrollingListener != null)
                {
                    scrollingListener.onScrollStart();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float width = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - 16 * density);
                // The finger's movement is scaled to the range; for example, a 30 px move on a 300
                // px track over a range of 100 adds 10.
                currentDegrees += (event.getX() - lastX) * (maxDegrees - minDegrees) / width;
                currentDegrees = Math.max(minDegrees, Math.min(maxDegrees, currentDegrees));
                lastX = event.getX();
                invalidate();
                if (scrollingListener != null)
                {
                    // Reported on every move, even when clamping left the value unchanged.
                    scrollingListener.onScroll(Math.round(currentDegrees));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollingListener != null)
                {
                    scrollingListener.onScrollEnd();
                }
                return true;
        }
        // Other actions, such as a second pointer, fall through to the default View handling.
        return super.onTouchEvent(event);
    }

    public interface ScrollingListener
    {
        void onScrollStart();

        void onScroll(int currentDegrees);

        void onScrollEnd();
    }
}
