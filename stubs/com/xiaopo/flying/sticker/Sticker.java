package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * Stand-in for the sticker library's Sticker (no registry here serves that library): something
 * drawn in its own size and placed on a StickerView by its matrix.
 */
public abstract class Sticker
{
    public @interface Position
    {
        int CENTER = 1;
    }

    final Matrix matrix = new Matrix();

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * The four corners (left-top, right-top, left-bottom, right-bottom) as placed on the view, as
     * x, y pairs: index 2 * gravity is the x of the icon with that gravity.
     */
    float[] getMappedCorners()
    {
        float[] points = new float[]{0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    float[] getMappedCenter()
    {
        float[] point = new float[]{getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }

    boolean contains(float x, float y)
    {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse))
        {
            return false;
        }
        float[] point = new float[]{x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
