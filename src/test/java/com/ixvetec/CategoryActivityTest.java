/*
 * Checks the category screen: with the network up it fetches categories through ApiStandIn, shows
 * them in a grid, writes the JSON to Utils.category_filename and opens FrameListActivity for a
 * tapped item. With the network down it falls back to that cache file, or shows a toast when there
 * is none. Each test calls ApiStandIn first because the activity starts fetching inside setup().
 * The loaded() helper then blocks until loading has ended.
 */
package com.ixvetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.CommnUtils.MyJSON;
import com.CommnUtils.Utils;
import com.model.FrameCatBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    /**
     * Waits until the grid has an adapter and dialog is null, so the assertions that follow see a
     * finished load and not a progress dialog that is still up.
     */
    private static CategoryActivity loaded() throws Exception {
        final CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        ApiStandIn.waitFor(() -> activity.catList.getAdapter() != null && activity.dialog == null);
        return activity;
    }

    @Test
    public void showsTheCategoriesAndOpensTheTappedOne() throws Exception {
        ApiStandIn.start();
        CategoryActivity activity = loaded();

        // The latest dialog is a ProgressDialog that is no longer showing, so the screen showed
        // progress while loading and then dismissed it.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        RecyclerView grid = activity.catList;
        // Robolectric does not lay out this grid by itself, so the test measures and lays it out
        // by hand; without this the RecyclerView has no child views and getChildAt(1) returns
        // nothing to read or click.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 2000);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Love", ((TextView) grid.getChildAt(1).findViewById(R.id.txtName)).getText().toString());
        // A successful fetch also writes the cache file that the offline test below reads back.
        assertTrue(MyJSON.isFileExist(activity, Utils.category_filename));

        grid.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FrameListActivity.class.getName(), next.getComponent().getClassName());
        // The tapped item's FrameCatBean travels in the "bean" extra; its id "Love" is the
        // category that FrameListActivityTest uses.
        assertEquals("Love", ((FrameCatBean) next.getSerializableExtra("bean")).id);

        activity.findViewById(R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineShowsTheCachedCategoriesOrTheToast() throws Exception {
        ApiStandIn.offline();
        // With no network and no cache file, the screen shows network_error_msg and never sets an
        // adapter.
        CategoryActivity empty = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        assertEquals(empty.getString(R.string.network_error_msg), ShadowToast.getTextOfLatestToast());
        assertNull(empty.catList.getAdapter());

        // Five categories: one native ad is asked for, fails to fill and the grid stays whole.
        StringBuilder json = new StringBuilder("{\"data\":[{\"id\":\"0\",\"name\":\"A\"}");
        // Ids 1 to 4 get no name, so the saved text is
        // {"data":[{"id":"0","name":"A"},{"id":"1"},…,{"id":"4"}]}, which is five entries.
        for (int i = 1; i < 5; i++) {
            json.append(",{\"id\":\"").append(i).append("\"}");
        }
        MyJSON.saveData(RuntimeEnvironment.getApplication(), json.append("]}").toString(), Utils.category_filename);
        CategoryActivity cached = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        // Runs the work that setup() posted to the main looper, such as the ad request, before the
        // counts are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Five categories lead to one requested ad; because that ad does not fill, the adapter
        // still counts exactly the five categories.
        assertEquals(1, cached.NUMBER_OF_ADS);
        assertEquals(5, cached.catList.getAdapter().getItemCount());
        assertEquals("A", ((FrameCatBean) cached.list.get(0)).name);
    }

    @Test
    public void anAnswerThatIsNotTheExpectedJsonLeavesTheGridEmpty() throws Exception {
        // Pointing BASE_URL into the images folder makes the category request return something
        // that is not the expected JSON. The screen then clears its dialog without setting an
        // adapter, and it writes no cache file.
        Utils.BASE_URL = ApiStandIn.start() + "images/";
        final CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        ApiStandIn.waitFor(() -> activity.dialog == null);
        assertNull(activity.catList.getAdapter());
        assertFalse(MyJSON.isFileExist(activity, Utils.category_filename));

        // Utils.getFrameCatData returns an empty list, with no exception, both for JSON that lacks
        // "data" and for text that is not JSON at all.
        assertEquals(0, Utils.getFrameCatData("{\"items\":[]}").size());
        assertEquals(0, Utils.getFrameCatData("not json").size());
    }
}
