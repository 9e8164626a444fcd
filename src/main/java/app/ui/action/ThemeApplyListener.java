/*
 * Applies a tapped theme on the theme chooser. It stores the theme with saturation and brightness
 * taken from the two seek bars, then refreshes the preview and the window background and redraws
 * the list. Tapping a theme already marked selected opens the recommendation dialog activity
 * instead.
 */
package app.ui.action;

import android.view.View;

import app.helper.ThemeHelper;

import com.facebook.android.activity.FBRecomDialogActivity2;
import com.pelnotra.downloadmp3.model.MusicTheme;
import com.pelnotra.downloadmp3.ui.activitys.ThemeAdapter;
import com.pelnotra.downloadmp3.ui.activitys.ThemeChooseActivity;

import java.lang.ref.WeakReference;

public class ThemeApplyListener implements View.OnClickListener {

    public final ThemeAdapter adapter;
    public final MusicTheme theme;

    public ThemeApplyListener(ThemeAdapter adapter, MusicTheme theme) {
        this.adapter = adapter;
        this.theme = theme;
    }

    @Override
    public void onClick(View v) {
        if (theme.selected) {
            FBRecomDialogActivity2.start(adapter.activity, ThemeChooseActivity.recommendedTheme);
            return;
        }
        adapter.activity.currentTheme = theme;
        // Saturation maps progress p to (p+50)/100, so 0 gives 0.5 and 50 gives 1.0.
        adapter.activity.currentTheme.saturation = (adapter.activity.alphaSeekBar.getProgress() + 50) / 100F;
        // A zero blur bar becomes 0.10; any other progress is used as is, so 3 gives 3.0.
        adapter.activity.currentTheme.brightness = adapter.activity.blurSeekBar.getProgress() == 0 ? 0.10F : adapter.activity.blurSeekBar.getProgress();
        ThemeHelper.applyThemePreview(adapter.activity.currentTheme, adapter.activity.themePreviewView);
        MusicTheme theme = adapter.activity.currentTheme;
        View decorView = adapter.activity.getWindow().getDecorView();
        // With non-negative progress, only the 0.10 case lands here and its background is applied
        // at once at full alpha. Other values load the background through a weak reference, so the
        // load holds the window view only weakly.
        if (theme.brightness <= 0.10F) {
            ThemeHelper.applyBackground(theme.hasName(), 20F,
                    theme.name, theme.colorValue,
                    decorView);
            ThemeHelper.setBackgroundAlpha(decorView, 1F);
        } else {
            ThemeHelper.loadBackground(new WeakReference<View>(decorView), theme, 1F, 20F);
        }
        adapter.activity.themeRecyclerView.getAdapter().notifyDataSetChanged();
    }
}
