package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.ui;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Nothing starts this screen. Only its static preview view is read, by the editors' and the
 * collage's request-3 branches.
 */
public class TextActivity extends AppCompatActivity
{
    public static TextView preview_txt;
}
