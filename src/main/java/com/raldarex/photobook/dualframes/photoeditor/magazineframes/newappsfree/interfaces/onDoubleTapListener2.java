package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.interfaces;

public interface onDoubleTapListener2 {   // callback for a double tap
    /**
     * No view or position is passed, only the fact of a double tap.
     */
    void onDoubleTapListner2();
}
