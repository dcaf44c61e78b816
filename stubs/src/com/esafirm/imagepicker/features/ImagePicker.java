// Stand-in for the esafirm image picker (not served as a usable artifact here): written for this
// app from its callers. It asks the system for one picture (ACTION_GET_CONTENT, image/*) with
// startActivityForResult; the look-and-feel options are accepted and not used.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;

import com.esafirm.imagepicker.model.Image;

public class ImagePicker {

    public static final int RC_IMAGE_PICKER = 553;

    private final Activity activity;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker folderMode(boolean folderMode) {
        return this;
    }

    public ImagePicker toolbarFolderTitle(String title) {
        return this;
    }

    public ImagePicker toolbarImageTitle(String title) {
        return this;
    }

    public ImagePicker toolbarArrowColor(int color) {
        return this;
    }

    public ImagePicker includeVideo(boolean includeVideo) {
        return this;
    }

    public ImagePicker single() {
        return this;
    }

    /**
     * Neither multi nor limit has any effect here: the system chooser gives back one picture,
     * while the library's picker lets several be chosen, up to the limit.
     */
    public ImagePicker multi() {
        return this;
    }

    public ImagePicker limit(int count) {
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker imageDirectory(String directory) {
        return this;
    }

    public ImagePicker enableLog(boolean enableLog) {
        return this;
    }

    public void start() {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), RC_IMAGE_PICKER);
    }

    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return requestCode == RC_IMAGE_PICKER && resultCode == Activity.RESULT_OK && data != null && data.getData() != null;
    }

    /** The picture whose path the returned Uri holds, or null when nothing was returned. */
    public static Image getFirstImageOrNull(Intent data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        // This path is only the path part of the returned Uri, whereas the library gives the
        // picked file's path on storage.
        return new Image(data.getData().getPath());
    }
}
