package com.devs.sketchimage;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the sketchimage library's SketchImage (no registry here serves that library). The
 * app builds one over a bitmap and never uses it, so it only holds the bitmap; it draws no sketch.
 */
public class SketchImage
{
    private final Bitmap bitmap;

    private SketchImage(Bitmap bitmap)
    {
        this.bitmap = bitmap;
    }

    public static class Builder
    {
        private final Bitmap bitmap;

        public Builder(Context context, Bitmap bitmap)
        {
            this.bitmap = bitmap;
        }

        public SketchImage build()
        {
            return new SketchImage(bitmap);
        }
    }
}
