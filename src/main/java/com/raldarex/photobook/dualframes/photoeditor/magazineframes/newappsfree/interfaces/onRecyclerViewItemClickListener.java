package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.interfaces;

import android.view.View;

public interface onRecyclerViewItemClickListener {   // interface used to provide callback with view instance and position, when needed
    /**
     * Arguments come as view then position, the reverse order of FontClickListner.
     */
    void onRecyclerItemClickListner(View view, int position);
}
