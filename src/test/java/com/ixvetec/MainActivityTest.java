/*
 * Checks the home screen. It reads the slider list saved in FastSave under "bean" and shows one
 * item per entry. A tapped slide opens CreateGreetingActivity with every slide URL and the tapped
 * position, and the two buttons open CategoryActivity and WallPaperActivity. The list is saved
 * before the activity is built, because the screen reads it when it starts.
 */
package com.ixvetec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.model.SliderBean;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsTheStoredSliderAndOpensTheThreeScreens() throws Exception {
        ArrayList<SliderBean> slider = new ArrayList<>();
        for (String name : new String[]{"slide1.png", "slide2.png"}) {
            SliderBean bean = new SliderBean();
            // ApiStandIn.start() returns the base URL, to which each slide's path is appended.
            bean.imageURL = ApiStandIn.start() + "images/slider/" + name;
            slider.add(bean);
        }
        FastSave.getInstance().saveObjectsList("bean", slider);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.sliderList);
        list.measure(0, 0);
        // Without measure and layout, the RecyclerView has no child to click.
        list.layout(0, 0, 1000, 400);
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(1).performClick();
        Intent greeting = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateGreetingActivity.class.getName(), greeting.getComponent().getClassName());
        // The "list" extra holds the URL strings in slider order, so it equals a plain List of
        // them.
        assertEquals(Arrays.asList(slider.get(0).imageURL, slider.get(1).imageURL), greeting.getSerializableExtra("list"));
        assertEquals(1, greeting.getIntExtra("pos", -1));

        activity.findViewById(R.id.btnFrames).performClick();
        assertEquals(CategoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btnWallpapers).performClick();
        assertEquals(WallPaperActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
