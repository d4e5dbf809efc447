package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.util;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class PhotoUtils
{
    /**
     * Enters a saved PNG in the media store so galleries list it. Runs off the UI thread.
     */
    public static void addImageToGallery(String absolutePath, Context context)
    {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, absolutePath);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static void loadImageWithGlide(Context context, ImageView imageView, String path)
    {
        Glide.with(context).load(path).into(imageView);
    }
}
