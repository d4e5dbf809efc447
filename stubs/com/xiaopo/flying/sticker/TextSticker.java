/*
 * Keeps one TextPaint as shared state: setText, setTypeface, setMaxTextSize and resizeText change
 * its text or size and then call measure(), so getWidth and getHeight follow them, while the
 * colour and alpha are put on the paint only inside draw, which insets the text by the 8 dp
 * padding on the left and top.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * Stand-in for the sticker library's TextSticker (no registry here serves that library): a sticker
 * that draws its text (one line per '\n') in its colour, typeface, alpha and shadow. resizeText()
 * takes the largest text size, at most the max text size (in sp), at which the widest line fits
 * in four fifths of the screen width.
 */
public class TextSticker extends Sticker
{
    private static final float MIN_TEXT_SIZE_SP = 6;

    private final Context context;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float padding;
    private String[] lines = new String[]{""};
    private int textColor = Color.BLACK;
    private int alpha = 255;
    private float maxTextSize;
    private int width;
    private int height;

    public TextSticker(Context context)
    {
        this.context = context;
        padding = context.getResources().getDisplayMetrics().density * 8;
        maxTextSize = sp(32);
        paint.setTextSize(maxTextSize);
        measure();
    }

    public void setText(String text)
    {
        lines = text.split("\n", -1);
        measure();
    }

    public void setTextColor(int color)
    {
        textColor = color;
    }

    public void setTypeface(Typeface typeface)
    {
        paint.setTypeface(typeface);
        measure();
    }

    public void setMaxTextSize(float size)
    {
        maxTextSize = sp(size);
        paint.setTextSize(maxTextSize);
        measure();
    }

    public void setAlpha(int alpha)
    {
        this.alpha = alpha;
    }

    public void setShadowLayer(float radius, float dx, float dy, int color)
    {
        paint.setShadowLayer(radius, dx, dy, color);
    }

    public void resizeText()
    {
        float maxWidth = context.getResources().getDisplayMetrics().widthPixels * 0.8f - 2 * padding;
        float size = maxTextSize;
        paint.setTextSize(size);
        while (size > sp(MIN_TEXT_SIZE_SP) && widestLine() > maxWidth)
        {
            size -= 1;
            paint.setTextSize(size);
        }
        measure();
    }

    @Override
    public void draw(Canvas canvas)
    {
        paint.setColor(textColor);
        paint.setAlpha(Color.alpha(textColor) * alpha / 255);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        canvas.save();
        canvas.concat(matrix);
        for (int i = 0; i < lines.length; i++)
        {
            canvas.drawText(lines[i], padding, padding + i * lineHeight - metrics.ascent, paint);
        }
        canvas.restore();
    }

    @Override
    public int getWidth()
    {
        return width;
    }

    @Override
    public int getHeight()
    {
        return height;
    }

    private void measure()
    {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        width = (int) Math.ceil(widestLine() + 2 * padding);
        height = (int) Math.ceil(lines.length * (metrics.descent - metrics.ascent) + 2 * padding);
    }

    private float widestLine()
    {
        float widest = 0;
        for (String line : lines)
        {
            widest = Math.max(widest, paint.measureText(line));
        }
        return widest;
    }

    private float sp(float value)
    {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                context.getResources().getDisplayMetrics());
    }
}
