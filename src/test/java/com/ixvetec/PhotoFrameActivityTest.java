/*
 * Checks the photo-frame editor. It shows the picked photo under a frame and moves and scales the
 * photo by touch. It also swaps frames and photos, adds text and emoji stickers, and saves the
 * result into numbered PNGs that DisplayActivity then shows. The helpers photo, tap, textDialog
 * and assertNear are reused by CreateGreetingActivityTest. RealMediaBitmap replaces
 * MediaStore.Images.Media.getBitmap for this class, so a picked photo's real pixels reach the
 * editor. NATIVE graphics makes decoding, drawing and getPixel real.
 */
package com.ixvetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.FrameBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhotoFrameActivityTest.RealMediaBitmap.class)
public class PhotoFrameActivityTest {

    /**
     * Robolectric's own MediaStore shadow gives a blank 100x100 bitmap for any Uri; this one
     * decodes the picture, as Android's getBitmap does.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class RealMediaBitmap {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // The stream is closed after decoding; for bytes that are not a picture, decodeStream
            // returns null, and so does this method.
            InputStream in = resolver.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        }
    }

    /** A plain picture of one colour, saved as a PNG; it stands for a photo in the gallery. */
    static File photo(int color) throws Exception {
        // Every pixel has the same colour, so any sample point shows which photo is on screen; for
        // example, (10,10) reads back as Color.BLUE.
        Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("photo", ".png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** Taps a view, then lets the main looper run, as butterknife's listener takes one tap a frame. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the text dialog by tapping textButton and fills edt_text. It returns the dialog
     * without pressing Add, so each caller chooses the next button.
     */
    static Dialog textDialog(View textButton, String text) {
        tap(textButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_text)).setText(text);
        return dialog;
    }

    /**
     * Samples the centre pixel of a decoded file; this serves as the reference for the emoji
     * sticker.
     */
    static int pixel(String file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Colours equal but for the rounding of scaled drawing. */
    static void assertNear(int expected, int actual) {
        // Compares the four 8-bit channels (shifts 0, 8, 16 and 24) with a tolerance of 4 each.
        // For example, expected 0xFFFF0000 against actual 0xFFFD0201 passes, because the
        // differences are 0, 2, 2 and 1. Any failure message shows the actual colour in hex.
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals(Integer.toHexString(actual), (expected >> shift) & 0xFF, (actual >> shift) & 0xFF, 4);
        }
    }

    /**
     * Reads (5,5) of the frame image; it assumes the frame drawable is a BitmapDrawable.
     */
    private static int frameColor(ImageView frame) {
        return ((BitmapDrawable) frame.getDrawable()).getBitmap().getPixel(5, 5);
    }

    /** The editor as FrameListActivity starts it: a photo and the Love frames (the last one fails to load), the first tapped. */
    private static PhotoFrameActivity_New editor() throws Exception {
        // Three frames are passed with pos 0. The third, missing.png, has no image behind it,
        // which the save checks at the end rely on.
        String url = ApiStandIn.start();
        ArrayList<FrameBean> frames = new ArrayList<>();
        for (String name : new String[]{"frame1.png", "frame2.png", "missing.png"}) {
            FrameBean frame = new FrameBean();
            frame.imageURL = url + "images/frames/Love/" + name;
            frames.add(frame);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoFrameActivity_New.class)
                .putExtra("image", photo(Color.BLUE).getPath()).putExtra("list", frames).putExtra("pos", 0);
        return Robolectric.buildActivity(PhotoFrameActivity_New.class, intent).setup().get();
    }

    @Test
    public void editsAndSavesThePhotoInItsFrame() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PhotoFrameActivity_New activity = editor();
        assertEquals(Color.BLUE, ((BitmapDrawable) activity.mMovImage.getDrawable()).getBitmap().getPixel(10, 10));
        assertEquals(pixelAtCorner("Love/frame1.png"), frameColor(activity.mFrameIv));

        // Dragging one finger from (10,10) to (40,30) moves the photo by (30,20).
        long now = SystemClock.uptimeMillis();
        activity.mMovImage.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.mMovImage.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 40, 30, 0));
        assertEquals(30f, activity.mMovImage.getTranslationX(), 0.01f);
        assertEquals(20f, activity.mMovImage.getTranslationY(), 0.01f);
        // The action bits mark pointer index 1 as going down. twoFingers puts the fingers 100
        // apart and then 150 apart, so the scale becomes 150/100 = 1.5.
        activity.mMovImage.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100));
        activity.mMovImage.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 150));
        assertEquals(1.5f, activity.mMovImage.getScaleX(), 0.01f);

        activity.FramesList.measure(0, 0);
        activity.FramesList.layout(0, 0, 480, 200);
        // Tapping child 1 switches the frame to frame2.
        tap(activity.FramesList.getChildAt(1));
        assertEquals(pixelAtCorner("Love/frame2.png"), frameColor(activity.mFrameIv));

        // The permissions are granted only now, so the image tap opens the picker. The red photo
        // returned to it replaces the blue one and leaves frame2 in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(activity.findViewById(R.id.rlImage));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(Color.RED))));
        assertEquals(Color.RED, ((BitmapDrawable) activity.mMovImage.getDrawable()).getBitmap().getPixel(10, 10));
        assertEquals(pixelAtCorner("Love/frame2.png"), frameColor(activity.mFrameIv));
        // rlFrames toggles the strip between INVISIBLE and VISIBLE.
        tap(activity.findViewById(R.id.rlFrames));
        assertEquals(View.INVISIBLE, activity.FramesList.getVisibility());
        tap(activity.findViewById(R.id.rlFrames));
        assertEquals(View.VISIBLE, activity.FramesList.getVisibility());

        Dialog text = textDialog(activity.findViewById(R.id.rlText), "Hello");
        TextView preview = (TextView) text.findViewById(R.id.text);
        assertEquals("Hello", preview.getText().toString());
        // The font grid has three entries; picking index 1 sets the preview to
        // typefaceList.get(1).
        assertEquals(3, ((GridView) text.findViewById(R.id.gridFont)).getAdapter().getCount());
        ((GridView) text.findViewById(R.id.gridFont)).performItemClick(null, 1, 1);
        assertEquals(activity.typefaceList.get(1), preview.getTypeface());
        // Cancel followed by the alert's positive button resets the colour to black. The dialog is
        // still used afterwards, and only Add closes it.
        preview.setTextColor(Color.RED);
        tap(text.findViewById(R.id.txtCancle));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Color.BLACK, preview.getCurrentTextColor());
        tap(text.findViewById(R.id.txtAdd));
        assertFalse(text.isShowing());
        tap(activity.findViewById(R.id.rlStickers));
        Dialog stickers = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) stickers.findViewById(R.id.gridSticker);
        // The sticker grid has three entries. Picking one closes the dialog and adds the second
        // sticker, after the text.
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        assertFalse(stickers.isShowing());
        assertEquals(2, activity.sticker_view.getStickers().size());

        // The first save into the folder gets frame0.png and starts DisplayActivity with the file
        // in the "file" extra.
        tap(activity.findViewById(R.id.imgSave));
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.folderNameForSave));
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        Intent display = shadowOf(activity).getNextStartedActivity();
        assertEquals(new File(folder, "frame0.png"), display.getSerializableExtra("file"));
        Bitmap saved = BitmapFactory.decodeFile(new File(folder, "frame0.png").getPath());
        // Checks three points of the saved picture: the left edge at mid height shows frame2,
        // (centre, 60) shows the red photo, and the centre shows the green-square emoji from
        // assets.
        assertNear(pixelAtCorner("Love/frame2.png"), saved.getPixel(3, saved.getHeight() / 2));
        assertNear(Color.RED, saved.getPixel(saved.getWidth() / 2, 60));
        assertNear(pixel("src/main/assets/Emoji/emoji_green_square.png"), saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));

        // Building DisplayActivity from the same intent shows the saved file pixel for pixel.
        DisplayActivity shown = Robolectric.buildActivity(DisplayActivity.class, display).setup().get();
        Bitmap showing = ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.imgDisplay)).getDrawable()).getBitmap();
        assertEquals(saved.getPixel(3, 60), showing.getPixel(3, 60));

        assertEquals(2, activity.sticker_view.getIcons().size());

        // Names skip taken files. With frame0 present the next save is frame1. After frame0 is
        // deleted the next is frame2, neither the freed frame0 nor a count-based frame1. With the
        // third frame selected, whose image does not load, a save still succeeds as frame3.
        tap(activity.findViewById(R.id.imgSave));
        assertEquals(new File(folder, "frame1.png"), shadowOf(activity).getNextStartedActivity().getSerializableExtra("file"));
        new File(folder, "frame0.png").delete();
        tap(activity.findViewById(R.id.imgSave));
        assertEquals(new File(folder, "frame2.png"), shadowOf(activity).getNextStartedActivity().getSerializableExtra("file"));
        tap(activity.FramesList.getChildAt(2));
        tap(activity.findViewById(R.id.imgSave));
        assertEquals(new File(folder, "frame3.png"), shadowOf(activity).getNextStartedActivity().getSerializableExtra("file"));
        tap(activity.findViewById(R.id.imgBack));
        assertEquals(true, activity.isFinishing());
    }

    /**
     * Pointer 0 sits at the origin and pointer 1 at (span,0), so the distance between the fingers
     * equals span.
     */
    private static MotionEvent twoFingers(int action, float span) {
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[1].x = span;
        return MotionEvent.obtain(0, 0, action, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Reads the reference corner pixel straight from the frame file under
     * stubs/server/data/frames.
     */
    private static int pixelAtCorner(String frame) {
        return BitmapFactory.decodeFile("stubs/server/data/frames/" + frame).getPixel(5, 5);
    }

    @Test
    public void emptyTextShowsTheToastAndAddsNothing() throws Exception {
        PhotoFrameActivity_New activity = editor();
        // With empty text, picking a font shows str_add_text. The toast is reset so the next check
        // proves that Add shows it again and adds no sticker.
        Dialog text = textDialog(activity.findViewById(R.id.rlText), "");
        ((GridView) text.findViewById(R.id.gridFont)).performItemClick(null, 0, 0);
        assertEquals(activity.getString(R.string.str_add_text), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tap(text.findViewById(R.id.txtAdd));
        assertEquals(activity.getString(R.string.str_add_text), ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.sticker_view.getStickers().size());
    }
}
