/*
 * Checks and requests the read and write external storage permissions as one pair. The request's
 * answer reaches the activity's onRequestPermissionsResult under REQUEST_CODE.
 */
package com.CommnUtils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * The storage permission that picking and saving pictures need.
 */
public class Permission {

    /**
     * Lets the activity tell the answer to this request apart from the answers to other requests.
     */
    public static final int REQUEST_CODE = 101;
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static boolean isPermission(Activity activity) {
        // Both permissions must be granted; the first one that is missing makes the method return
        // false.
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
    }
}
