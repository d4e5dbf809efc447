package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/**
 * Stand-in for the sticker library's ZoomIconEvent (no registry here serves that library): scales
 * the current sticker about its centre as its icon is dragged away from or towards that centre.
 */
public class ZoomIconEvent implements StickerIconEvent
{
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event)
    {
        stickerView.startZoom(event);
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event)
    {
        stickerView.zoomCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event)
    {
    }
}
