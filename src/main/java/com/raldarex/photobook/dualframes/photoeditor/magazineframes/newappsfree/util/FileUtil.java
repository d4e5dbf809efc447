package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {
    private static final String TAG = "FileUtil";

    public static String getFolderName(String str) {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), str);
        // Returns "" when the folder neither exists nor can be created.
        if (!file.exists() && !file.mkdirs()) {
            return "";
        }
        return file.getAbsolutePath();
    }

    private static boolean isSDAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static File getNewFile(Context context, String str) {
        // Names have one-second resolution, so two calls in the same second give the same path;
        // Locale.ENGLISH keeps the digits ASCII.
        String format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String str2;
        if (isSDAvailable()) {
            String folder = getFolderName(str);
            // A folder that could not be made leaves str2 empty, so null is returned below.
            str2 = TextUtils.isEmpty(folder) ? "" : folder + File.separator + format + ".jpg";
        } else {
            // Without mounted external storage, the app's internal files directory is used.
            str2 = context.getFilesDir().getPath() + File.separator + format + ".jpg";
        }
        if (TextUtils.isEmpty(str2)) {
            return null;
        }
        return new File(str2);
    }
}
