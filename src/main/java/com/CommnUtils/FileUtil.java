/*
 * Lists a folder by name under the external storage root. listFiles gives null when the folder is
 * missing or cannot be listed, and that null becomes an empty array.
 */
package com.CommnUtils;

import android.os.Environment;

import java.io.File;

/**
 * Lists a folder of external storage.
 */
public class FileUtil {

    /**
     * The entries of that folder, or none when it does not exist.
     */
    public static File[] getFileList(String folderName) {
        File[] files = new File(Environment.getExternalStorageDirectory(), folderName).listFiles();
        return files == null ? new File[0] : files;
    }
}
