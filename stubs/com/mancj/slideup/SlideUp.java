package com.mancj.slideup;

import android.view.View;

/**
 * Stand-in for the slideup library's SlideUp (no registry here serves that library): shows and
 * hides its view, which starts hidden. It does not animate.
 */
public class SlideUp
{
    private final View view;

    SlideUp(View view)
    {
        this.view = view;
        view.setVisibility(View.GONE);
    }

    public boolean isVisible()
    {
        return view.getVisibility() == View.VISIBLE;
    }

    public void show()
    {
        view.setVisibility(View.VISIBLE);
    }

    public void hide()
    {
        view.setVisibility(View.GONE);
    }
}
