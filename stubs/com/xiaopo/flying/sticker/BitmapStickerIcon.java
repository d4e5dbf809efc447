package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the sticker library's BitmapStickerIcon (no registry here serves that library): a
 * handle drawn at one corner of the current sticker (its gravity) that runs its event when touched.
 */
public class BitmapStickerIcon
{
    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int RIGHT_BOTTOM = 3;
    public static final int RIGHT_BOTOM = 3;

    final Drawable drawable;
    final int gravity;
    StickerIconEvent iconEvent;

    public BitmapStickerIcon(Drawable drawable, int gravity)
    {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public void setIconEvent(StickerIconEvent iconEvent)
    {
        this.iconEvent = iconEvent;
    }
}
