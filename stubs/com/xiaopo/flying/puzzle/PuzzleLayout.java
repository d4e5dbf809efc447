package com.xiaopo.flying.puzzle;

import android.graphics.RectF;

/**
 * Stand-in for the puzzle library's PuzzleLayout (no registry here serves that library): a set of
 * rectangular areas that a PuzzleView lays over its own size, one piece per area.
 */
public interface PuzzleLayout
{
    int getAreaCount();

    /**
     * The area at index, in fractions (0..1) of the puzzle view's width and height.
     */
    RectF getArea(int index);
}
