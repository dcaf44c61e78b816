/*
 * RecyclerView adapter that inflates item_image rows, loads each URL into the row's picture with
 * Glide, and passes taps to the Click callback. It keeps the caller's list by reference, so
 * changes to that list show only after the adapter is notified.
 */
package com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.interfaces.Click;
import com.ixvetec.R;

import java.util.ArrayList;

/**
 * Pictures given by URL; a tap reports the picture's position.
 */
public class BottomGreetingListAdapter extends RecyclerView.Adapter<BottomGreetingListAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<String> imageList;
    private final Click click;

    public BottomGreetingListAdapter(Context context, ArrayList<String> imageList, Click click) {
        this.context = context;
        this.imageList = imageList;
        this.click = click;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Glide.with(context).load(imageList.get(position)).into(holder.imgItem);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time instead of capturing the bound position, so it
                // stays right after items move. It can be NO_POSITION (-1) while the list is
                // changing.
                click.click(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgItem;

        ViewHolder(View itemView) {
            super(itemView);
            imgItem = (ImageView) itemView.findViewById(R.id.imgItem);
        }
    }
}
