package app.ui.action;

import android.view.View;

import c.a.a.b_2;
import c.a.a.g_2;
import c.s.a.a.e.c_2;

import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;
import com.pelnotra.downloadmp3.model.MusicTheme;
import com.pelnotra.downloadmp3.ui.activitys.ThemeChooseActivity;

public class ThemeDeleteListener implements View.OnClickListener {

    public final ThemeChooseActivity.ThemeAdapter holder;
    public final c_2 viewFinder;
    public final MusicTheme theme;

    public ThemeDeleteListener(ThemeChooseActivity.ThemeAdapter holder, c_2 viewFinder, MusicTheme theme) {
        this.holder = holder;
        this.viewFinder = viewFinder;
        this.theme = theme;
    }

    @Override
    public void onClick(View v) {
        // When the tick is visible, only a warning with a cancel button is shown and nothing is
        // deleted.
        if (viewFinder.c(R.id.theme_tick_iv).getVisibility() == View.VISIBLE) {
            g_2.a_2 builder = new g_2.a_2(holder.activity);
            builder.b(b.i.b.a_2.a(MusicApp.appContext, R.color.color_cdcdcd));
            builder.a(R.string.theme_delete_warn_tips);
            builder.g0 = b.i.b.a_2.a(MusicApp.appContext, R.color.color_303030);
            builder.o = holder.activity.getString(R.string.cancel);
            builder.B = new g_2.j() {
                @Override
                public void a(g_2 dialog, b_2 which) {
                    dialog.dismiss();
                }
            };
            builder.a();
        } else {
            g_2.a_2 builder = new g_2.a_2(holder.activity);
            builder.b(b.i.b.a_2.a(MusicApp.appContext, R.color.color_413e3a));
            builder.a(R.string.theme_delete_tips);
            // This second colour call runs after the first, so the later value is the one the
            // builder keeps.
            builder.b(b.i.b.a_2.a(MusicApp.appContext, R.color.color_cdcdcd));
            builder.g0 = b.i.b.a_2.a(MusicApp.appContext, R.color.color_303030);
            builder.o = holder.activity.getString(R.string.cancel);
            builder.B = new g_2.j() {
                @Override
                public void a(g_2 dialog, b_2 which) {
                    dialog.dismiss();
                }
            };
            // Only the confirm button in this branch leads to deleting the theme.
            builder.m = holder.activity.getString(R.string.ok);
            builder.A = new g_2.j() {
                @Override
                public void a(g_2 dialog, b_2 which) {
                    ThemeChooseActivity.deleteTheme(holder.activity, theme);
                }
            };
            // These lines set the cancel text and handler again with the same values as above.
            builder.o = holder.activity.getString(R.string.cancel);
            builder.B = new g_2.j() {
                @Override
                public void a(g_2 dialog, b_2 which) {
                    dialog.dismiss();
                }
            };
            builder.a();
        }

    }
}
