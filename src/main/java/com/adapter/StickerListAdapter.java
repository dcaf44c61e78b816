/*
 * Adapter for an AdapterView over asset file names. It decodes each picture from the Emoji assets
 * folder every time its row is shown. The folder is joined to the name here, so the array holds
 * bare names like those Utils.listAssetFiles returns.
 */
package com.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;

/**
 * The pictures of assets/Emoji, by file name.
 */
public class StickerListAdapter extends BaseAdapter {

    private final Context context;
    private final String[] stickerList;

    public StickerListAdapter(Context context, String[] stickerList) {
        this.context = context;
        this.stickerList = stickerList;
    }

    @Override
    public int getCount() {
        return stickerList.length;
    }

    @Override
    public Object getItem(int position) {
        return stickerList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        // Each row is full width and 160 pixels high; this constructor takes pixels, not dp.
        imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 160));
        try {
            imageView.setImageDrawable(Drawable.createFromStream(context.getAssets().open("Emoji/" + stickerList[position]), null));
        } catch (IOException e) {
            // When the asset cannot be opened, a recycled row keeps the picture it showed before.
            e.printStackTrace();
        }
        return imageView;
    }
}
