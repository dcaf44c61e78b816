/*
 * Reuses the category adapter's mixing of native ads and its tap handling. It overrides only bind,
 * to show a WallpaperBean's picture with the name hidden.
 */
package com.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.interfaces.Click;
import com.model.WallpaperBean;

import java.util.ArrayList;

/**
 * Wallpapers with native ads mixed in, shown as pictures without a name.
 */
public class WallpaperListNewAdapter extends CategoryListAdapter {

    public WallpaperListNewAdapter(Context context, ArrayList<Object> list, Click click) {
        super(context, list, click);
    }

    @Override
    void bind(ViewHolder holder, Object item) {
        // Hidden on every bind, so a recycled row never shows a name.
        holder.txtName.setVisibility(View.GONE);
        Glide.with(context).load(((WallpaperBean) item).imageURL).into(holder.imgItem);
    }
}
