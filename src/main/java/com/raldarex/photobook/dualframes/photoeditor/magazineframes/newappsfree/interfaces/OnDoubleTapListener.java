package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.interfaces;

import android.view.View;

public interface OnDoubleTapListener {   // Interface to transmit the double tap event on a view
    /**
     * Receives the view that was double tapped.
     */
    void onDoubleTapListner(View view);
}
