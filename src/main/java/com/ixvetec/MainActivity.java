/*
 * Reads the slider beans that FastSave holds under "bean" into a list of picture URLs and shows
 * them in a horizontal list. A tapped slide sends the URL list and its position to
 * CreateGreetingActivity. The two buttons open CategoryActivity and WallPaperActivity. FastSave
 * must be initialised before onCreate runs, as MyApplication does.
 */
package com.ixvetec;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.adapter.BottomGreetingListAdapter;
import com.appizona.yehiahd.fastsave.FastSave;
import com.interfaces.Click;
import com.model.SliderBean;

import java.util.ArrayList;

/**
 * Home screen: the slider pictures that the splash stored under "bean", and the way to the frames
 * and the wallpapers. A tapped slide opens the greeting editor on it.
 */
public class MainActivity extends AppCompatActivity implements Click {

    /**
     * Filled in FastSave's order, so an adapter position is also an index into this list and into
     * the copy sent to the editor.
     */
    ArrayList<String> sliderImages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        for (SliderBean bean : FastSave.getInstance().getObjectsList("bean", SliderBean.class)) {
            sliderImages.add(bean.imageURL);
        }

        RecyclerView sliderList = (RecyclerView) findViewById(R.id.sliderList);
        sliderList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        sliderList.setAdapter(new BottomGreetingListAdapter(this, sliderImages, this));

        findViewById(R.id.btnFrames).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, CategoryActivity.class));
            }
        });
        findViewById(R.id.btnWallpapers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, WallPaperActivity.class));
            }
        });
    }

    @Override
    public void click(int pos) {
        // The whole URL list goes with the tapped position so that the editor can start at that
        // slide.
        startActivity(new Intent(MainActivity.this, CreateGreetingActivity.class)
                .putExtra("list", sliderImages).putExtra("pos", pos));
    }
}
