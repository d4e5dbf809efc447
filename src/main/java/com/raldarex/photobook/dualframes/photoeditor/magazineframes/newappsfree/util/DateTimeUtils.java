package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils
{
    /**
     * The current date and time to the second, e.g. "2024-05-01 12:30:05". Callers make a file
     * name of it, so it holds no '/'.
     */
    public static String getCurrentDateTime()
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
