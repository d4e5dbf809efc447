/*
 * Keeps stickers in a list drawn over the layout's children, then outlines the current one and
 * draws the icons at its corners. A touch that starts on a sticker or an icon is taken from the
 * children. A drag moves the sticker, and a press on an icon goes to that icon's event, which may
 * call back into the remove, flip or zoom methods.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the sticker library's StickerView (no registry here serves that library): a
 * FrameLayout whose children draw first and its stickers on top. A drag on a sticker selects and
 * moves it; the icons are drawn at the current sticker's corners and run their events when
 * touched. Locked, it draws no border or icons and takes no touches.
 */
public class StickerView extends FrameLayout
{
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ICON = 2;

    private final List<Sticker> stickers = new ArrayList<>();
    // Stickers added before the view had a size, centred once it has one.
    private final List<Sticker> unplaced = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix startMatrix = new Matrix();
    private final float iconRadius;
    private Sticker currentSticker;
    private BitmapStickerIcon currentIcon;
    private boolean locked;
    private boolean constrained;
    private int mode = MODE_NONE;
    private float downX;
    private float downY;
    private float[] zoomCenter;
    private float zoomStartDistance;

    public StickerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        iconRadius = 14 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.DKGRAY);
        iconPaint.setColor(Color.argb(200, 60, 60, 60));
    }

    public void addSticker(Sticker sticker)
    {
        addSticker(sticker, Sticker.Position.CENTER);
    }

    /**
     * Adds the sticker at the centre (the only position the app asks for), scaled down to half the
     * view if it is larger, and makes it the current one.
     */
    public void addSticker(Sticker sticker, int position)
    {
        stickers.add(sticker);
        currentSticker = sticker;
        if (getWidth() > 0 && getHeight() > 0)
        {
            place(sticker);
        }
        else
        {
            unplaced.add(sticker);
        }
        invalidate();
    }

    public void setIcons(List<BitmapStickerIcon> icons)
    {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    public void setLocked(boolean locked)
    {
        this.locked = locked;
        invalidate();
    }

    public void setConstrained(boolean constrained)
    {
        this.constrained = constrained;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0)
        {
            for (Sticker sticker : unplaced)
            {
                place(sticker);
            }
            unplaced.clear();
        }
    }

    private void place(Sticker sticker)
    {
        float scale = Math.min(1f, Math.min(getWidth() / 2f / sticker.getWidth(),
                getHeight() / 2f / sticker.getHeight()));
        sticker.matrix.reset();
        sticker.matrix.postScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f,
                (getHeight() - sticker.getHeight() * scale) / 2f);
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers)
        {
            sticker.draw(canvas);
        }
        if (locked || currentSticker == null)
        {
            return;
        }
        float[] c = currentSticker.getMappedCorners();
        canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
        canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
        canvas.drawLine(c[6], c[7], c[4], c[5], borderPaint);
        canvas.drawLine(c[4], c[5], c[0], c[1], borderPaint);
        for (BitmapStickerIcon icon : icons)
        {
            float x = c[2 * icon.gravity];
            float y = c[2 * icon.gravity + 1];
            canvas.drawCircle(x, y, iconRadius, iconPaint);
            int half = (int) (iconRadius * 0.7f);
            icon.drawable.setBounds((int) x - half, (int) y - half, (int) x + half, (int) y + half);
            icon.drawable.draw(canvas);
        }
    }

    private BitmapStickerIcon findIcon(float x, float y)
    {
        if (currentSticker == null)
        {
            return null;
        }
        float[] c = currentSticker.getMappedCorners();
        for (BitmapStickerIcon icon : icons)
        {
            float dx = x - c[2 * icon.gravity];
            float dy = y - c[2 * icon.gravity + 1];
            if (dx * dx + dy * dy <= iconRadius * iconRadius)
            {
                return icon;
            }
        }
        return null;
    }

    private Sticker findSticker(float x, float y)
    {
        for (int i = stickers.size() - 1; i >= 0; i--)
        {
            if (stickers.get(i).contains(x, y))
            {
                return stickers.get(i);
            }
        }
        return null;
    }

    // Takes the touch from the children (the photo has its own touch listener) when it starts on
    // a sticker or an icon.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if (!locked && ev.getActionMasked() == MotionEvent.ACTION_DOWN)
        {
            return findIcon(ev.getX(), ev.getY()) != null || findSticker(ev.getX(), ev.getY()) != null;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (locked)
        {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                currentIcon = findIcon(downX, downY);
                if (currentIcon != null)
                {
                    mode = MODE_ICON;
                    if (currentIcon.iconEvent != null)
                    {
                        currentIcon.iconEvent.onActionDown(this, event);
                    }
                }
                else
                {
                    currentSticker = findSticker(downX, downY);
                    if (currentSticker == null)
                    {
                        mode = MODE_NONE;
                        invalidate();
                        return false;
                    }
                    mode = MODE_DRAG;
                    startMatrix.set(currentSticker.matrix);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG)
                {
                    currentSticker.matrix.set(startMatrix);
                    currentSticker.matrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    constrain(currentSticker);
                    invalidate();
                }
                else if (mode == MODE_ICON && currentIcon.iconEvent != null)
                {
                    currentIcon.iconEvent.onActionMove(this, event);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mode == MODE_ICON && currentIcon.iconEvent != null)
                {
                    currentIcon.iconEvent.onActionUp(this, event);
                }
                mode = MODE_NONE;
                currentIcon = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                currentIcon = null;
                return true;
            // Any other action, including a second finger going down, is swallowed here. So this
            // stub has no two-finger zoom or rotation, unlike the library's StickerView, which
            // scales and rotates the touched sticker with two fingers.
            default:
                return true;
        }
    }

    private void constrain(Sticker sticker)
    {
        if (!constrained)
        {
            return;
        }
        RectF bound = new RectF(0, 0, sticker.getWidth(), sticker.getHeight());
        sticker.matrix.mapRect(bound);
        sticker.matrix.postTranslate(shift(bound.left, bound.right, getWidth()),
                shift(bound.top, bound.bottom, getHeight()));
    }

    // How far to move [start, end] to lie inside [0, size]; one larger than size keeps its centre
    // inside.
    private static float shift(float start, float end, float size)
    {
        if (end - start > size)
        {
            float center = (start + end) / 2;
            return center < 0 ? -center : center > size ? size - center : 0;
        }
        return start < 0 ? -start : end > size ? size - end : 0;
    }

    void removeCurrentSticker()
    {
        stickers.remove(currentSticker);
        unplaced.remove(currentSticker);
        currentSticker = null;
        invalidate();
    }

    void flipCurrentSticker()
    {
        currentSticker.matrix.preScale(-1, 1, currentSticker.getWidth() / 2f, currentSticker.getHeight() / 2f);
        invalidate();
    }

    void startZoom(MotionEvent event)
    {
        startMatrix.set(currentSticker.matrix);
        zoomCenter = currentSticker.getMappedCenter();
        zoomStartDistance = distance(zoomCenter, event.getX(), event.getY());
    }

    void zoomCurrentSticker(MotionEvent event)
    {
        // The sticker is only scaled here, never rotated, unlike the library's zoom icon, which
        // also rotates the sticker as the icon turns about its centre.
        float scale = distance(zoomCenter, event.getX(), event.getY()) / zoomStartDistance;
        currentSticker.matrix.set(startMatrix);
        currentSticker.matrix.postScale(scale, scale, zoomCenter[0], zoomCenter[1]);
        constrain(currentSticker);
        invalidate();
    }

    private static float distance(float[] point, float x, float y)
    {
        return (float) Math.hypot(x - point[0], y - point[1]);
    }
}
