package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.main;

import androidx.lifecycle.ViewModel;

/**
 * Holds the index of one saved-images tab (1 = portrait, otherwise landscape).
 */
public class PageViewModel extends ViewModel
{
    private int index;

    public void setIndex(int index)
    {
        this.index = index;
    }
}
