package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class PhotoUtils
{
    /**
     * Enters a saved PNG in the media store so galleries list it. Runs off the UI thread.
     */
    public static void addImageToGallery(String absolutePath, Context context)
    {
        MediaScannerConnection.scanFile(context, new String[]{absolutePath}, new String[]{"image/png"}, null);
    }

    public static void loadImageWithGlide(Context context, ImageView imageView, String path)
    {
        Glide.with(context).load(path).into(imageView);
    }
}
