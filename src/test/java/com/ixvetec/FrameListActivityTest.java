/*
 * Checks the frame list for one category. The FrameCatBean passed in the "bean" extra supplies the
 * title, and the frames are fetched through ApiStandIn. A tap on a frame requests storage
 * permission when it is missing; otherwise it opens a gallery picker. The picked photo's path, the
 * tapped position and the whole frame list are then sent to PhotoFrameActivity_New.
 */
package com.ixvetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.model.FrameBean;
import com.model.FrameCatBean;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameListActivityTest {

    /**
     * Builds the bean as CategoryActivity passes it and waits for the adapter. It then lays out
     * the list at 480x2000 so that items have child views to click.
     */
    private static FrameListActivity loaded() throws Exception {
        String url = ApiStandIn.start();
        FrameCatBean bean = new FrameCatBean();
        bean.id = "Love";
        bean.name = "Love";
        bean.imageURL = url + "images/frames/Love/frame1.png";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FrameListActivity.class).putExtra("bean", bean);
        final FrameListActivity activity = Robolectric.buildActivity(FrameListActivity.class, intent).setup().get();
        ApiStandIn.waitFor(() -> activity.frameList.getAdapter() != null);
        activity.frameList.measure(0, 0);
        activity.frameList.layout(0, 0, 480, 2000);
        return activity;
    }

    @Test
    public void aPickedPhotoOpensTheEditorOnTheTappedFrame() throws Exception {
        // Permissions are granted before the activity starts, so the tap goes straight to the
        // picker instead of the request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FrameListActivity activity = loaded();
        assertEquals("Love", ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());
        RecyclerView grid = activity.frameList;
        // The Love category serves two frames.
        assertEquals(2, grid.getAdapter().getItemCount());

        grid.getChildAt(1).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());

        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/photo.png")));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoFrameActivity_New.class.getName(), editor.getComponent().getClassName());
        assertEquals("/sdcard/photo.png", editor.getStringExtra("image"));
        // pos is 1 because child 1 was tapped; the list extra keeps the same order as frameBeans.
        assertEquals(1, editor.getIntExtra("pos", -1));
        ArrayList<FrameBean> frames = (ArrayList<FrameBean>) editor.getSerializableExtra("list");
        assertEquals(activity.frameBeans.get(1).imageURL, frames.get(1).imageURL);

        activity.findViewById(R.id.imgBack).performClick();
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void withoutThePermissionATapRequestsItAndOpensNoPicker() throws Exception {
        FrameListActivity activity = loaded();
        // No permission was granted in this test, so this tap must ask for it.
        activity.frameList.getChildAt(0).performClick();

        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the permission request as a started activity with the
        // REQUEST_PERMISSIONS action; the next null shows that no picker was started after it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
