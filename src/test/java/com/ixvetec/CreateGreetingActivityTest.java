/*
 * Checks the greeting editor that a tapped home slide opens. It shows the tapped slide as the
 * background and lets the frame strip switch to another slide. It adds text, gallery-picture and
 * sticker stickers, then saves the composed PNG into the save folder and opens the next screen
 * with that file. The pixel at (5,5) of each source PNG is the reference for what the background
 * shows. NATIVE graphics mode is needed so that decoded and drawn bitmaps hold real pixels. All
 * taps go through PhotoFrameActivityTest.tap, which runs the main looper after each click.
 */
package com.ixvetec;

import static com.ixvetec.PhotoFrameActivityTest.assertNear;
import static com.ixvetec.PhotoFrameActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateGreetingActivityTest {

    /**
     * Reads the reference pixel from the file that the test compares with what the editor loads
     * from images/slider/slideN.png.
     */
    private static int slide(int n) {
        return BitmapFactory.decodeFile("stubs/server/data/slider/slide" + n + ".png").getPixel(5, 5);
    }

    /**
     * Reads the same (5,5) pixel from the bitmap now shown as background, so it can be compared
     * with slide(n).
     */
    private static int background(CreateGreetingActivity activity) {
        return ((BitmapDrawable) activity.imgBackground.getDrawable()).getBitmap().getPixel(5, 5);
    }

    /** The editor as a tapped slide starts it: the slider's pictures and the tapped one. */
    private static CreateGreetingActivity editor() throws Exception {
        // Three URLs go in with pos 1, so the editor must open on the second entry; the waitFor
        // below polls until the background matches slide(2).
        String url = ApiStandIn.start();
        ArrayList<String> list = new ArrayList<>();
        for (int n = 1; n <= 3; n++) {
            list.add(url + "images/slider/slide" + n + ".png");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateGreetingActivity.class)
                .putExtra("list", list).putExtra("pos", 1);
        final CreateGreetingActivity activity = Robolectric.buildActivity(CreateGreetingActivity.class, intent).setup().get();
        ApiStandIn.waitFor(() -> background(activity) == slide(2));
        return activity;
    }

    @Test
    public void makesAndSavesAGreeting() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final CreateGreetingActivity activity = editor();
        // A 1000-pixel-wide layout gives all three thumbnails a child view; tapping child 2 must
        // switch the background to slide 3.
        activity.FramesList.measure(0, 0);
        activity.FramesList.layout(0, 0, 1000, 200);
        assertEquals(3, activity.FramesList.getChildCount());
        tap(activity.FramesList.getChildAt(2));
        ApiStandIn.waitFor(() -> background(activity) == slide(3));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS); // Picasso's fade-in

        // Types "Hi" into the text dialog and presses Add, which puts exactly one sticker on the
        // view.
        PhotoFrameActivityTest.textDialog(activity.findViewById(R.id.rlText), "Hi").findViewById(R.id.txtAdd).performClick();
        assertEquals(1, activity.sticker_view.getStickers().size());

        // Tapping rlFrames hides the strip, leaving it INVISIBLE and not GONE.
        tap(activity.findViewById(R.id.rlFrames));
        assertEquals(View.INVISIBLE, activity.FramesList.getVisibility());
        // An earlier greeting whose folder lost frame0.png: the count names the new one frame1.png too.
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.folderNameForSave));
        // Writes a 7-byte file named frame1.png into the save folder. The save must skip that
        // name, and the length check below proves the save did not overwrite it.
        folder.mkdirs();
        FileWriter earlier = new FileWriter(new File(folder, "frame1.png"));
        earlier.write("earlier");
        earlier.close();
        tap(activity.findViewById(R.id.imgSave));
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        File saved = (File) shadowOf(activity).getNextStartedActivity().getSerializableExtra("file");
        // The new picture goes to frame2.png, the first free name after frame1.png, which is
        // already taken.
        assertEquals(new File(folder, "frame2.png"), saved);
        assertEquals(7, new File(folder, "frame1.png").length());
        assertEquals(2, activity.sticker_view.getIcons().size());
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        // assertNear allows small per-channel rounding differences, because the background is
        // scaled when it is drawn into the picture.
        assertNear(slide(3), png.getPixel(5, 5));
        // Reads the text sticker's bounds in view coordinates and scans the row through their
        // centre; finding any black pixel there in the PNG shows the text was drawn into the saved
        // file.
        RectF text = activity.sticker_view.getStickers().get(0).getMappedBounds();
        int dark = 0;
        for (int x = (int) text.left; x < text.right; x++) {
            dark += png.getPixel(x, (int) text.centerY()) == Color.BLACK ? 1 : 0;
        }
        assertTrue(dark > 0);
        tap(activity.findViewById(R.id.imgBack));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aGalleryPictureIsAddedAsASticker() throws Exception {
        CreateGreetingActivity activity = editor();
        tap(activity.findViewById(R.id.rlImage));
        // Without storage permission, the tap only starts the permission request; the null on the
        // next line shows that no picker follows it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once the permissions are granted, the same tap starts a gallery picker for result, which
        // the test answers by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(activity.findViewById(R.id.rlImage));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // This .png file holds plain text, so it cannot be decoded, and the result adds no
        // sticker.
        File notAPicture = File.createTempFile("note", ".png");
        FileWriter writer = new FileWriter(notAPicture);
        writer.write("not a picture");
        writer.close();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAPicture)));
        assertEquals(0, activity.sticker_view.getStickers().size());

        // A real one-colour photo decodes and becomes the first sticker.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(PhotoFrameActivityTest.photo(Color.RED))));
        assertEquals(1, activity.sticker_view.getStickers().size());

        tap(activity.findViewById(R.id.rlStickers));
        ((android.widget.GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridSticker)).performItemClick(null, 2, 2);
        assertEquals(2, activity.sticker_view.getStickers().size());
    }
}
