package com.mancj.slideup;

import android.view.View;

/**
 * Stand-in for the slideup library's SlideUpBuilder (no registry here serves that library): builds
 * a SlideUp over the given view.
 */
public class SlideUpBuilder
{
    private final View view;

    public SlideUpBuilder(View view)
    {
        this.view = view;
    }

    public SlideUp build()
    {
        return new SlideUp(view);
    }
}
