/*
 * Offers one static entry point, show_IAP, whose body does nothing with its context or intent.
 */
package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.classes;

import android.content.Context;
import android.content.Intent;

public class IAP_Dialogue_Show {
    public static void show_IAP(Context context, Intent intent){
    }
}
