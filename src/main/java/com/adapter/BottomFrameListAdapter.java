/*
 * Shows frame pictures through the URL-based picture adapter. It copies each frame's imageURL in
 * list order, so a reported position is also that frame's index in the list given.
 */
package com.adapter;

import android.content.Context;

import com.interfaces.Click;
import com.model.FrameBean;

import java.util.ArrayList;

/**
 * Frame pictures; a tap reports the frame's position.
 */
public class BottomFrameListAdapter extends BottomGreetingListAdapter {

    public BottomFrameListAdapter(Context context, ArrayList<FrameBean> frameBeans, Click click) {
        super(context, imageURLs(frameBeans), click);
    }

    /**
     * Static because it runs inside the super call, before an instance method could be used.
     */
    private static ArrayList<String> imageURLs(ArrayList<FrameBean> frameBeans) {
        ArrayList<String> urls = new ArrayList<>();
        for (FrameBean bean : frameBeans) {
            urls.add(bean.imageURL);
        }
        return urls;
    }
}
