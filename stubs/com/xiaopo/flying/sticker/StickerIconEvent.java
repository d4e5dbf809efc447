package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/**
 * Stand-in for the sticker library's StickerIconEvent (no registry here serves that library): what
 * a sticker icon does with the touch that starts on it.
 */
public interface StickerIconEvent
{
    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
