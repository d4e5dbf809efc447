/*
 * Moves, scales and rotates the view it is attached to from touch events, and reports double taps
 * through a GestureDetector. One finger changes translation by the raw screen delta between
 * events. When a second finger lands, the spacing and angle of the two pointers, together with the
 * view's scale and rotation at that moment, become the baseline that later moves compare against.
 * The dragging and pinching flags keep the two modes apart, and UP or CANCEL clears both.
 */
package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.collage_views;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.interfaces.OnDoubleTapListener;

/**
 * Touch handling for a photo: one finger drags the view, two fingers scale and rotate it, and a
 * double tap is passed to the OnDoubleTapListener with the view.
 */
public class MultiTouchListener implements View.OnTouchListener
{
    private final GestureDetector gestureDetector;
    private boolean dragging;
    private boolean pinching;
    private float lastX;
    private float lastY;
    private float startSpacing;
    private float startAngle;
    private float startScale;
    private float startRotation;

    public MultiTouchListener(Context context, final OnDoubleTapListener listener, final ImageView view)
    {
        // The callback passes the ImageView given to this constructor, not the view that received
        // the touch.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onDoubleTap(MotionEvent e)
            {
                listener.onDoubleTapListner(view);
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        // Every event goes to the detector first, so double taps are seen whatever the switch does
        // with the event.
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                // Raw (screen) coordinates do not move with the view, so the drag does not jump.
                lastX = event.getRawX();
                lastY = event.getRawY();
                dragging = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger sets the baseline; a third finger leaves the pinch
                // measured from the first two pointers.
                if (event.getPointerCount() == 2)
                {
                    float[] points = pointsInParent(view, event);
                    startSpacing = spacing(points);
                    startAngle = angle(points);
                    startScale = view.getScaleX();
                    startRotation = view.getRotation();
                    dragging = false;
                    // A zero spacing would be the divisor in the scale, so the pinch stays off
                    // when both pointers coincide.
                    pinching = startSpacing > 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinching && event.getPointerCount() >= 2)
                {
                    float[] points = pointsInParent(view, event);
                    // Scale is relative to the baseline, not to the previous move. For example, a
                    // start scale of 1 with spacing growing from 200 to 300 gives 1.5, and the
                    // same value goes to both axes.
                    float scale = startScale * spacing(points) / startSpacing;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    // Rotation adds the change, in degrees, of the line through both pointers
                    // since the second finger went down.
                    view.setRotation(startRotation + angle(points) - startAngle);
                }
                else if (dragging)
                {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The drag does not resume with the remaining finger until it is lifted.
                pinching = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                pinching = false;
                break;
        }
        // Consuming every event, DOWN included, is what keeps the following MOVE and UP events
        // coming to this listener.
        return true;
    }

    // The first two pointers in the parent's coordinates, which the view's own scale and rotation
    // do not change.
    private static float[] pointsInParent(View view, MotionEvent event)
    {
        // Indices 0 and 1 are the first two pointers still down; mapPoints transforms the array in
        // place as x,y pairs.
        float[] points = {event.getX(0), event.getY(0), event.getX(1), event.getY(1)};
        view.getMatrix().mapPoints(points);
        return points;
    }

    private static float spacing(float[] points)
    {
        return (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
    }

    private static float angle(float[] points)
    {
        return (float) Math.toDegrees(Math.atan2(points[3] - points[1], points[2] - points[0]));
    }
}
