/*
 * An LRU cache of bitmaps keyed by string, sized in kilobytes: each entry costs its pixel bytes
 * divided by 1024, and the default capacity is one eighth of the maximum heap.
 */
package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.classes;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

public class LruBitmapCache extends LruCache<String, Bitmap>
{
    public LruBitmapCache()
    {
        this(getDefaultLruCacheSize());
    }

    public LruBitmapCache(int sizeInKiloBytes)
    {
        super(sizeInKiloBytes);
    }

    public static int getDefaultLruCacheSize()
    {
        // One eighth of the available heap, in kilobytes
        return (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
    }


    @Override
    public int sizeOf(String key, Bitmap value)
    {
        // A 1000×1000 ARGB_8888 bitmap has 4000 row bytes, so 4,000,000 / 1024 = 3906 KB; integer
        // division counts bitmaps under 1 KB as 0.
        return value.getRowBytes() * value.getHeight() / 1024;
    }

    /**
     * These wrappers only rename get and put; each read also marks the entry as most recently
     * used.
     */
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
