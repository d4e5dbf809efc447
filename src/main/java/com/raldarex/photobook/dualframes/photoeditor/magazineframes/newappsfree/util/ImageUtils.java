package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.util;

import android.os.Environment;

import java.io.File;

public class ImageUtils
{
    private static final File APP_FOLDER =
            new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PhotoBook");

    // Where the portrait screens (collage, Film, Magzine, bookTitle) save; callers mkdirs().
    public static String OUTPUT_COLLAGE_FOLDER_port = new File(APP_FOLDER, "Portrait").getAbsolutePath();

    // Where BookFramesEditActivity saves.
    public static String OUTPUT_COLLAGE_FOLDER_land = new File(APP_FOLDER, "Landscape").getAbsolutePath();
}
