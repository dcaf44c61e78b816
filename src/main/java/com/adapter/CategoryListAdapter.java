/*
 * RecyclerView adapter over one mixed list of category beans and Facebook NativeAd objects.
 * getItemViewType sorts each entry by its run-time class. Ad entries get a bare TextView holder
 * that is never bound or clickable. Other entries are cast in bind, which subclasses override to
 * show another bean type. Positions passed to Click count the ads too, so the caller must index
 * the same mixed list.
 */
package com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAd;
import com.interfaces.Click;
import com.ixvetec.R;
import com.model.FrameCatBean;

import java.util.ArrayList;

/**
 * Categories with native ads mixed in. An ad is a plain "Sponsored" row, and only a tapped
 * category reports its position in the mixed list.
 */
public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ViewHolder> {

    /**
     * View type codes; every entry that is not a NativeAd is treated as an item.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_AD = 1;

    /**
     * Package-private so that a subclass's bind can load pictures with it.
     */
    final Context context;
    private final ArrayList<Object> list;
    private final Click click;

    public CategoryListAdapter(Context context, ArrayList<Object> list, Click click) {
        this.context = context;
        this.list = list;
        this.click = click;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position) instanceof NativeAd ? TYPE_AD : TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            // This row has no imgItem or txtName, so the holder's fields stay null for ad rows.
            TextView adRow = new TextView(context);
            adRow.setText(R.string.sponsored);
            return new ViewHolder(adRow);
        }
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Ad rows return here, so they get no listener and a tap on them reports nothing.
        if (getItemViewType(position) == TYPE_AD) {
            return;
        }
        bind(holder, list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.click(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Every entry that is not a NativeAd must be a FrameCatBean here, or the cast throws
     * ClassCastException.
     */
    void bind(ViewHolder holder, Object item) {
        FrameCatBean bean = (FrameCatBean) item;
        holder.txtName.setText(bean.name);
        Glide.with(context).load(bean.imageURL).into(holder.imgItem);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgItem;
        TextView txtName;

        ViewHolder(View itemView) {
            super(itemView);
            imgItem = (ImageView) itemView.findViewById(R.id.imgItem);
            txtName = (TextView) itemView.findViewById(R.id.txtName);
        }
    }
}
