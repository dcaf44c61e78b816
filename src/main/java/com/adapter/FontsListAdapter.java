/*
 * Adapter for an AdapterView that shows the word "Abc" set in each typeface of the list, one
 * TextView per row.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A sample word in each font of the text dialog.
 */
public class FontsListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Typeface> typefaceList;

    public FontsListAdapter(Context context, ArrayList<Typeface> typefaceList) {
        this.context = context;
        this.typefaceList = typefaceList;
    }

    @Override
    public int getCount() {
        return typefaceList.size();
    }

    @Override
    public Object getItem(int position) {
        return typefaceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Typefaces carry no id, so the position serves as one.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view keeps its old settings, so text, size, gravity and typeface are all set
        // again below, for reused views as well as new ones.
        TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
        textView.setText("Abc");
        // 22 is in sp, the default unit of setTextSize(float).
        textView.setTextSize(22);
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(typefaceList.get(position));
        return textView;
    }
}
