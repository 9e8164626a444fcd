/*
 * Asks before deleting a theme from the chooser list, and a visible tick image on the row decides
 * which dialog appears. A ticked theme gets only a warning dialog with a cancel button. Any other
 * theme gets a confirmation dialog whose OK button calls ThemeChooseActivity.deleteTheme. Both
 * dialogs use a dark background and light text colors.
 */
package app.ui.action;

import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import androidx.core.content.ContextCompat;
import lib.recycler.adapter.common.holder.RecyclerViewHolder;

import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;
import com.pelnotra.downloadmp3.model.MusicTheme;
import com.pelnotra.downloadmp3.ui.activitys.ThemeAdapter;
import com.pelnotra.downloadmp3.ui.activitys.ThemeChooseActivity;

public class ThemeDeleteListener implements View.OnClickListener {

    public final ThemeAdapter adapter;
    public final RecyclerViewHolder holder;
    public final MusicTheme theme;

    public ThemeDeleteListener(ThemeAdapter adapter, RecyclerViewHolder holder, MusicTheme theme) {
        this.adapter = adapter;
        this.holder = holder;
        this.theme = theme;
    }

    @Override
    public void onClick(View v) {
        // The choice reads the row's current view state rather than a field of the theme, so it
        // follows whatever the adapter last drew.
        if (holder.getView(R.id.theme_tick_iv).getVisibility() == View.VISIBLE) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(adapter.activity);
            // Colors are resolved against the application context rather than the activity.
            builder.contentColor(ContextCompat.getColor(MusicApp.appContext, R.color.color_cdcdcd));
            builder.content(R.string.theme_delete_warn_tips);
            builder.backgroundColor(ContextCompat.getColor(MusicApp.appContext, R.color.color_303030));
            builder.negativeText(adapter.activity.getString(R.string.cancel));
            // Cancel only dismisses the dialog and changes nothing.
            builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.dismiss();
                }
            });
            // This branch offers no positive button, so the theme cannot be deleted from here.
            builder.show();
        } else {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(adapter.activity);
            builder.contentColor(ContextCompat.getColor(MusicApp.appContext, R.color.color_413e3a));
            builder.content(R.string.theme_delete_tips);
            builder.contentColor(ContextCompat.getColor(MusicApp.appContext, R.color.color_cdcdcd));
            builder.backgroundColor(ContextCompat.getColor(MusicApp.appContext, R.color.color_303030));
            builder.negativeText(adapter.activity.getString(R.string.cancel));
            builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.dismiss();
                }
            });
            builder.positiveText(adapter.activity.getString(R.string.ok));
            // OK hands the activity and the theme captured at construction to deleteTheme.
            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    ThemeChooseActivity.deleteTheme(adapter.activity, theme);
                }
            });
            builder.negativeText(adapter.activity.getString(R.string.cancel));
            builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }

    }
}
