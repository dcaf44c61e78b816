/*
 * Lists the frames of the category passed as the "bean" extra in a two-column grid, fetched from
 * the API once in onCreate. A tap records the frame's position and, if storage access is granted,
 * opens the single-image picker. The picked path, the whole frame list and that position then go
 * to PhotoFrameActivity_New. pos and frameBeans carry state from the tap to the picker's result.
 */
package com.ixvetec;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.CommnUtils.Permission;
import com.CommnUtils.Utils;
import com.adapter.BottomFrameListAdapter;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.esafirm.imagepicker.features.ImagePicker;
import com.interfaces.Click;
import com.model.FrameBean;
import com.model.FrameCatBean;

import custom.CustomRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The frames of the category given as "bean". A tapped frame asks for a photo, and the photo
 * opens the photo-frame editor on that frame.
 */
public class FrameListActivity extends AppCompatActivity implements Click {

    /**
     * Set from the intent in onCreate; its id chooses which frames are requested.
     */
    FrameCatBean catBean;
    /**
     * Replaced by the parsed answer; it stays empty until the answer arrives and also when the
     * request fails.
     */
    ArrayList<FrameBean> frameBeans = new ArrayList<>();
    RecyclerView frameList;
    /**
     * Position of the last tapped frame, read when the picker's result arrives.
     */
    int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_list);

        catBean = (FrameCatBean) getIntent().getSerializableExtra("bean");
        ((TextView) findViewById(R.id.txtTitle)).setText(catBean.name);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        frameList = (RecyclerView) findViewById(R.id.frameList);
        frameList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false));
        callFrameListApi();
    }

    private void callFrameListApi() {
        // For a category with id 7 this gives BASE_URL followed by "frames?cat_id=7".
        String URL = Utils.BASE_URL + Utils.FRAME_LIST + catBean.id;
        // Each call gets its own queue, which is stopped after its one answer or error.
        final RequestQueue queue = Volley.newRequestQueue(this);
        // The parameter map is empty, and Volley builds no body for a GET in any case.
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.GET, URL, new HashMap<String, String>(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        queue.stop();
                        frameBeans = Utils.getFrameData(response.toString());
                        // The adapter is set only when data arrives, so the grid stays blank until
                        // then and after an error.
                        frameList.setAdapter(new BottomFrameListAdapter(FrameListActivity.this, frameBeans, FrameListActivity.this));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                error.printStackTrace();
            }
        });
        queue.add(jsObjRequest);
    }

    /**
     * Without the storage permission the tap only asks for it; the next tap opens the picker.
     */
    @Override
    public void click(int pos) {
        // Saved before the permission check, so the frame tapped most recently is the one the
        // picker result uses.
        this.pos = pos;
        if (!Permission.isPermission(this)) {
            Permission.requestPermission(this);
        } else {
            // single() with limit(1) lets the user pick exactly one picture.
            ImagePicker.create(this).single().limit(1).start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // shouldHandle checks the picker's request code, a successful result and non-null data, so
        // a cancelled pick and other results do nothing here.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            // The list goes as a Serializable extra, so FrameBean must be Serializable. The editor
            // gets every frame and starts at pos.
            startActivity(new Intent(FrameListActivity.this, PhotoFrameActivity_New.class)
                    .putExtra("image", ImagePicker.getFirstImageOrNull(data).getPath())
                    .putExtra("list", frameBeans).putExtra("pos", pos));
        }
        // Calling super keeps results flowing to fragments and to the base activity.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
