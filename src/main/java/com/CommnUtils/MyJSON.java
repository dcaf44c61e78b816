/*
 * Writes a string as UTF-8 bytes to a private file of the app and reads it back whole. All three
 * methods resolve the name against the same files folder, so a name written by saveData is found
 * by isFileExist and getData. isFileExist lets a caller check for a cache before reading it.
 */
package com.CommnUtils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Keeps an API answer as a text file in the app's private files folder, for offline starts.
 */
public class MyJSON {

    public static void saveData(Context context, String data, String fileName) {
        try {
            // MODE_PRIVATE replaces any earlier content of the file instead of adding to it.
            FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            out.write(data.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean isFileExist(Context context, String fileName) {
        return new File(context.getFilesDir(), fileName).exists();
    }

    /**
     * The saved text, or null when it cannot be read.
     */
    public static String getData(Context context, String fileName) {
        try {
            InputStream in = new FileInputStream(new File(context.getFilesDir(), fileName));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads 4096-byte chunks until read returns -1 and decodes only once at the end, so a
            // multi-byte character split across two chunks still decodes correctly.
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
