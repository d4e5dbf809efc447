package com.devs.sketchimage;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the sketchimage library's SketchImage (no registry here serves that library). The
 * app builds one over a bitmap and never uses it, so it keeps nothing; it draws no sketch.
 */
public class SketchImage
{
    public static class Builder
    {
        public Builder(Context context, Bitmap bitmap)
        {
        }

        public SketchImage build()
        {
            return new SketchImage();
        }
    }
}
