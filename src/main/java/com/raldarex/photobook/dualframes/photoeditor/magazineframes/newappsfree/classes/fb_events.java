/*
 * Both static methods, firebase_events and initializeFB, have empty bodies and do nothing with
 * their arguments.
 */
package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.classes;

import android.content.Context;

public class fb_events {

    public static void firebase_events(String event_desc) {
    }

    public static void initializeFB(Context context) {
    }

}
