/*
 * Checks the wallpaper screen. With the network up, it lists wallpapers from ApiStandIn, and a
 * tapped one is downloaded to Temp/temp.png and offered in a "set as" chooser. With the network
 * down, it reads only its own cache file, Utils.wallpaper_filename, and shows a toast when that is
 * absent.
 */
package com.ixvetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.CommnUtils.MyJSON;
import com.CommnUtils.Utils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallPaperActivityTest {

    @Test
    public void aTappedWallpaperIsDownloadedAndOfferedToSetAs() throws Exception {
        ApiStandIn.start();
        final WallPaperActivity activity = Robolectric.buildActivity(WallPaperActivity.class).setup().get();
        // A null dialog marks the end of loading, and the latest dialog is no longer showing.
        ApiStandIn.waitFor(() -> activity.dialog == null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        RecyclerView grid = activity.listWallpaper;
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 2000);
        assertEquals(3, grid.getAdapter().getItemCount());

        // Both taps write to the same Temp/temp.png, so after the second tap the file must match
        // wall2.png, the second item.
        File temp = new File(Environment.getExternalStorageDirectory(), "Temp/temp.png");
        for (int tap : new int[]{0, 1}) {
            grid.getChildAt(tap).performClick();
            // The download finishes off the main thread, so the test waits until the chooser has
            // been started for result.
            ApiStandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
            Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(activity.getString(R.string.action_set_as), chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
            assertEquals("image/*", attach.getType());
            assertEquals(Uri.fromFile(temp), attach.getData());
        }
        Bitmap saved = BitmapFactory.decodeFile(temp.getPath());
        Bitmap wall2 = BitmapFactory.decodeFile("stubs/server/data/wallpapers/wall2.png");
        assertEquals(wall2.getWidth(), saved.getWidth());
        assertEquals(wall2.getPixel(90, 160), saved.getPixel(90, 160));
        assertEquals(wall2.getPixel(5, 5), saved.getPixel(5, 5));
    }

    @Test
    public void offlineShowsItsOwnCacheOrTheToast() throws Exception {
        ApiStandIn.offline();
        // Only the category cache exists here, and the wallpaper screen ignores it: it shows the
        // toast and sets no adapter.
        MyJSON.saveData(RuntimeEnvironment.getApplication(), "{\"data\":[{\"id\":\"c\",\"name\":\"C\",\"imageURL\":\"\"}]}", Utils.category_filename);
        WallPaperActivity empty = Robolectric.buildActivity(WallPaperActivity.class).setup().get();
        assertEquals(empty.getString(R.string.network_error_msg), ShadowToast.getTextOfLatestToast());
        assertNull(empty.listWallpaper.getAdapter());

        // With its own cache holding two entries, the screen lists both in file order.
        MyJSON.saveData(RuntimeEnvironment.getApplication(), "{\"data\":[{\"id\":\"w\",\"imageURL\":\"\"},{\"id\":\"v\",\"imageURL\":\"\"}]}", Utils.wallpaper_filename);
        WallPaperActivity cached = Robolectric.buildActivity(WallPaperActivity.class).setup().get();
        assertEquals(2, cached.listWallpaper.getAdapter().getItemCount());
        assertEquals("w", cached.wallpaperListBean.get(0).id);
    }
}
