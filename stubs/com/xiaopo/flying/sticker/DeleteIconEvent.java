package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/**
 * Stand-in for the sticker library's DeleteIconEvent (no registry here serves that library):
 * removes the current sticker when its icon is released.
 */
public class DeleteIconEvent implements StickerIconEvent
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
        stickerView.removeCurrentSticker();
    }
}
