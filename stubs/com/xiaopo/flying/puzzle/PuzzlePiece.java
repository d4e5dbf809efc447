package com.xiaopo.flying.puzzle;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the puzzle library's PuzzlePiece (no registry here serves that library): the image
 * of one area of a PuzzleView, with the area it fills (in view pixels) and its own rotation and
 * flips.
 */
public class PuzzlePiece
{
    Drawable drawable;
    final RectF area = new RectF();
    final Matrix matrix = new Matrix();

    PuzzlePiece(Drawable drawable)
    {
        this.drawable = drawable;
    }

    public Drawable getDrawable()
    {
        return drawable;
    }

    /**
     * Draws the image turned by its matrix and scaled to fill bounds (centre-cropped).
     */
    void draw(Canvas canvas, RectF bounds)
    {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0)
        {
            drawable.setBounds((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
            drawable.draw(canvas);
            return;
        }
        RectF turned = new RectF(0, 0, width, height);
        matrix.mapRect(turned);
        float scale = Math.max(bounds.width() / turned.width(), bounds.height() / turned.height());
        Matrix fill = new Matrix(matrix);
        fill.postTranslate(-turned.centerX(), -turned.centerY());
        fill.postScale(scale, scale);
        fill.postTranslate(bounds.centerX(), bounds.centerY());
        canvas.save();
        canvas.concat(fill);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        canvas.restore();
    }
}
