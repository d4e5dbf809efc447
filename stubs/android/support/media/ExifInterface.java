package android.support.media;

import java.io.IOException;

/**
 * Stand-in for the support library's ExifInterface, which no registry here serves. Picasso 2.71828
 * reads the EXIF orientation of file:// loads through it (new ExifInterface(path) and
 * getAttributeInt(TAG_ORIENTATION, ORIENTATION_NORMAL)); this hands on to androidx.exifinterface.
 */
public class ExifInterface
{
    private final androidx.exifinterface.media.ExifInterface exif;

    public ExifInterface(String filename) throws IOException
    {
        exif = new androidx.exifinterface.media.ExifInterface(filename);
    }

    public int getAttributeInt(String tag, int defaultValue)
    {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
