package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/**
 * Stand-in for the sticker library's FlipHorizontallyEvent (no registry here serves that library):
 * mirrors the current sticker left to right when its icon is released.
 */
public class FlipHorizontallyEvent implements StickerIconEvent
{
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event)
    {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event)
    {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event)
    {
        stickerView.flipCurrentSticker();
    }
}
