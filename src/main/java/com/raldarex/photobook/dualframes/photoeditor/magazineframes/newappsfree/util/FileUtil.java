/*
 * Picks a path for a new timestamped JPEG: under a named folder on external storage when that
 * storage is mounted, and in the app's internal files directory otherwise. getNewFile relies on
 * getFolderName returning an empty string when the folder cannot be made.
 */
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

    public static String getFolderName(String folderName) {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), folderName);
        if (!file.exists() && !file.mkdirs()) {
            return "";
        }
        return file.getAbsolutePath();
    }

    private static boolean isSDAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Only builds the File object and creates nothing on disk. The name comes from the current
     * time to the second, and Locale.ENGLISH keeps its digits ASCII whatever the device locale.
     */
    public static File getNewFile(Context context, String folderName) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String path;
        if (isSDAvailable()) {
            String folder = getFolderName(folderName);
            // A folder that could not be made leaves path empty, so null is returned below.
            path = TextUtils.isEmpty(folder) ? "" : folder + File.separator + timeStamp + ".jpg";
        } else {
            path = context.getFilesDir().getPath() + File.separator + timeStamp + ".jpg";
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return new File(path);
    }
}
