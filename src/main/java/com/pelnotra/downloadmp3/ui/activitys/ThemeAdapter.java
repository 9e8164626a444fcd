/*
 * Binds each MusicTheme in the theme picker's list to a row view. It resets the tick and delete
 * controls, ticks the row that matches the owning ThemeChooseActivity's currentTheme, and loads
 * either an image file or a color drawable into the thumbnail with Glide. Row taps and delete taps
 * go to listener objects that receive this adapter. Because every bind reads
 * activity.currentTheme, that field must be non-null whenever rows are bound.
 */
package com.pelnotra.downloadmp3.ui.activitys;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.helper.ThemeHelper;
import app.ui.action.ThemeApplyListener;
import app.ui.action.ThemeDeleteListener;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;
import com.pelnotra.downloadmp3.model.MusicTheme;

import java.io.File;
import java.util.List;

import lib.recycler.adapter.common.CommonRecyclerAdapter;
import lib.recycler.adapter.common.holder.RecyclerViewHolder;

public class ThemeAdapter extends CommonRecyclerAdapter {
    /**
     * Owning screen; convert reads its currentTheme on every bind to decide which row gets the
     * tick.
     */
    public final ThemeChooseActivity activity;

    public ThemeAdapter(ThemeChooseActivity activity, Context context, int layoutId, List items) {
        super(context, layoutId, items);
        this.activity = activity;
    }


    @Override
    public void convert(RecyclerViewHolder holder, Object item, int position) {
        MusicTheme theme = (MusicTheme) item;
        // Rows are recycled, so the tick and delete frame are hidden and the tick icon reset on
        // each bind before this item's state turns them back on.
        holder.getView(R.id.theme_tick_iv).setVisibility(View.GONE);
        holder.getView(R.id.delete_frame).setVisibility(View.GONE);
        ((ImageView) holder.getView(R.id.theme_tick_iv)).setImageResource(R.drawable.ic_theme_check);
        ImageView themeiv = (ImageView) holder.getView(R.id.theme_iv);

        // A selected theme shows the default theme image with an add icon in the tick slot; the
        // image can still be replaced below by the file or color load.
        if (theme.selected) {
            themeiv.setImageResource(R.drawable.default_theme);
            holder.getView(R.id.theme_tick_iv).setVisibility(View.VISIBLE);
            ((ImageView) holder.getView(R.id.theme_tick_iv)).setImageResource(R.drawable.ic_add_white_24dp);
        }
        // Named themes match the current theme by name, unnamed ones by colorValue, so every
        // unnamed theme with the current colorValue shows the tick.
        if (theme.hasName() && theme.name.equals(this.activity.currentTheme.name)) {
            holder.getView(R.id.theme_tick_iv).setVisibility(View.VISIBLE);
        } else if (!theme.hasName() && this.activity.currentTheme.colorValue == theme.colorValue) {
            holder.getView(R.id.theme_tick_iv).setVisibility(View.VISIBLE);
        }
        // Only named themes get a delete control.
        if (theme.hasName()) {
            holder.getView(R.id.delete_frame).setVisibility(View.VISIBLE);
            holder.getView(R.id.delete_frame).setOnClickListener(new ThemeDeleteListener(this, holder, theme));
        }

        // The name is used as a file path and loaded from disk; otherwise a positive colorValue is
        // the key into ThemeHelper.colorResIds for a drawable resource. With neither, the view
        // keeps whatever image was set above.
        if(!TextUtils.isEmpty(theme.name)) {
            RequestManager requestManager = Glide.with(MusicApp.appContext);
            File file = new File(theme.name);
            RequestBuilder request = requestManager.asDrawable();
            request.load(file);
            request.into(themeiv);
        } else if(theme.colorValue > 0) {
            RequestManager requestManager = Glide.with(MusicApp.appContext);
            Drawable drawable = ContextCompat.getDrawable(MusicApp.appContext,ThemeHelper.colorResIds.get(theme.colorValue));
            RequestBuilder request = requestManager.asDrawable();
            request.load(drawable);
            request.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(themeiv);
        }


        // Tapping anywhere on the row hands this adapter and theme to ThemeApplyListener.
        holder.convertView.setOnClickListener(new ThemeApplyListener(this, theme));
    }
}
