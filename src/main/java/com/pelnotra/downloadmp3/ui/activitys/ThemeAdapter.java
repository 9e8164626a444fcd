package com.pelnotra.downloadmp3.ui.activitys;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.music.player.helper.ViewEffects;
import app.ui.action.ThemeApplyListener;
import app.ui.action.ThemeDeleteListener;

import c.d.a.b_2;
import c.d.a.i_2;
import c.d.a.j;
import c.d.a.n.n.k;
import c.d.a.r.f_2;
import c.s.a.a.e.c_2;

import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;
import com.pelnotra.downloadmp3.model.MusicTheme;

import java.io.File;
import java.util.List;

/**
 * Binds one theme tile: tick mark, delete button and thumbnail, with a tap applying that theme.
 */
public class ThemeAdapter extends c.s.a.a.a_2 {
    public final ThemeChooseActivity activity;

    public ThemeAdapter(ThemeChooseActivity activity, Context context, int layoutId, List items) {
        super(context, layoutId, items);
        this.activity = activity;
    }


    @Override
    public void a(c_2 holder, Object item, int position) {
        MusicTheme theme = (MusicTheme) item;
        // Views are reused, so the tick and delete button are reset to hidden before each bind.
        holder.c(R.id.theme_tick_iv).setVisibility(View.GONE);
        holder.c(R.id.delete_frame).setVisibility(View.GONE);
        ((ImageView) holder.c(R.id.theme_tick_iv)).setImageResource(R.drawable.ic_theme_check);
        ImageView themeiv = (ImageView) holder.c(R.id.theme_iv);

        // The selected entry shows the default image and a plus icon in place of the tick.
        if (theme.selected) {
            themeiv.setImageResource(R.drawable.default_theme);
            holder.c(R.id.theme_tick_iv).setVisibility(View.VISIBLE);
            ((ImageView) holder.c(R.id.theme_tick_iv)).setImageResource(R.drawable.ic_add_white_24dp);
        }
        // Themes with a name are matched by name, the others by color value.
        if (theme.hasName() && theme.name.equals(this.activity.currentTheme.name)) {
            holder.c(R.id.theme_tick_iv).setVisibility(View.VISIBLE);
        } else if (!theme.hasName() && this.activity.currentTheme.colorValue == theme.colorValue) {
            holder.c(R.id.theme_tick_iv).setVisibility(View.VISIBLE);
        }
        // Only themes with a name can be deleted.
        if (theme.hasName()) {
            holder.c(R.id.delete_frame).setVisibility(View.VISIBLE);
            holder.c(R.id.delete_frame).setOnClickListener(new ThemeDeleteListener(this, holder, theme));
        }

        if(!TextUtils.isEmpty(theme.name)) {
            j requestManager = b_2.b(MusicApp.appContext);
            File file = new File(theme.name);
            i_2 request = requestManager.c();
            request.G = file;
            request.M = true;
            request.a(themeiv);
        } else if(theme.colorValue > 0) {
            j requestManager = b_2.b(MusicApp.appContext);
            Drawable drawable = b.i.b.a_2.c(MusicApp.appContext,ViewEffects.colorResIds.get(theme.colorValue));
            i_2 request = requestManager.c();
            request.G = drawable;
            request.M = true;
            request.a(f_2.b(k.a)).a(themeiv);
        }


        holder.u.setOnClickListener(new ThemeApplyListener(this, theme));
    }
}
