/*
 * Callback that reports a clicked item's position together with its view.
 */
package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.interfaces;

import android.view.View;

public interface FontClickListner {
    void onItemClickListener(int position, View view);
}
