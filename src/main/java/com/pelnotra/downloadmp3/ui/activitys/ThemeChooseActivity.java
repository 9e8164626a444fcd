/*
 * Runs the theme picker: a horizontal list of themes above a preview image, with two seek bars
 * that edit currentTheme, a working copy of the stored theme. The theme list is static, shared
 * across openings, and filled by ThemeLoader only when it is empty; ThemeAdapter reads
 * currentTheme to tick a row. Edits touch only currentTheme and the preview until the screen
 * finishes, when onStop stores the copy through AppSettings on a background task if it differs
 * from originalTheme and then posts a ThemeChangedEvent. currentTheme survives recreation through
 * the saved-instance bundle.
 */
package com.pelnotra.downloadmp3.ui.activitys;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.async.task.BackgroundTask;
import app.async.task.TaskRunner;
import musicbox.util.StringDecoder;
import music.db.tables.ThemeLocalTable;
import app.music.player.event.ThemeChangedEvent;
import app.helper.AppSettings;
import app.helper.AppUtils;
import app.ui.songlist.SpacingItemDecoration;
import app.helper.ThemeHelper;
import app.ui.action.ThemeLoader;

import com.facebook.android.bean.FBRecom;
import com.bumptech.glide.Glide;
import com.facebook.adds.VungleAdLoader;
import com.facebook.appevents.AppEventsLogger;
import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;
import com.pelnotra.downloadmp3.model.MusicTheme;

import ext.fragments.support.FragmentHostActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

/**
 * 换肤
 */
public class ThemeChooseActivity extends FragmentHostActivity  {

    /**
     * Shared by every instance and kept after the screen closes; onCreate fills it only when empty
     * and removeTheme shrinks it.
     */
    public static ArrayList<MusicTheme> themeList = new ArrayList();
    public RecyclerView themeRecyclerView;
    public View blurSeekbarView;
    public View alphaSeekbarView;
    public SeekBar blurSeekBar;
    public SeekBar alphaSeekBar;
    public ImageView themePreviewView;
    /**
     * Working copy edited by the seek bars and saved on finish; originalTheme is the stored theme
     * it is compared against in onStop.
     */
    public MusicTheme currentTheme;
    public MusicTheme originalTheme;

    public static final FBRecom recommendedTheme = new FBRecom("https://image.winudf.com/p/aHR0cHM6Ly9saDMuZ29vZ2xldXNlcmNvbnRlbnQuY29tL3lpUUo3Sk4yV2FfSzJtZUltMkl5TkNJaE5lalN2cEFtZ0dWcnlxSXV5dm9OVS1kWWpsVG4yczk5V3FWQmpyeXF1VWM9dzE3MA?k=11e3d433a19273b361861688d20a6cfb5e81a009&.png", "Free Music Player - " +
            "Mp3 Player, Themes, Equalizer", "Select local picture as theme background picture, please download free music player", AppUtils.joinPackageName(AppUtils.recomPackageNamesA), 100);


    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the closing screen slides out to the bottom, matching the
        // slide-in used by launch.
        overridePendingTransition(0, R.anim.slide_bottom_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyBlur(getWindow().getDecorView(), 20f, 1);

        setContentView(R.layout.choose_theme_activity);


        // Drops Glide's in-memory cache before the thumbnails and preview load.
        Glide.get(MusicApp.appContext).clearMemory();

        // Requests an interstitial ad that onStop shows when the screen finishes.
        VungleAdLoader.load(VungleAdLoader.interstitialPlacement, null);

        AppEventsLogger logger = AppEventsLogger.newLogger(MusicApp.appContext);
        Bundle params = new Bundle();
        logger.logEvent(StringDecoder.decode("HhAdDSAKABceECcBBg8K"), params);

        // Restores the edited theme after recreation; the copy made at the end of onCreate is then
        // skipped.
        if (savedInstanceState != null) {
            this.currentTheme = savedInstanceState.getParcelable("currentThemeMode");
        }
        AppUtils.setTransparentStatusBar(this);

        themeRecyclerView = findViewById(R.id.themelist_recyclerview);
        themeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        themeRecyclerView.addItemDecoration(new SpacingItemDecoration(AppUtils.dpToPx(10)));

        themeRecyclerView.setAdapter(new ThemeAdapter(this, this, R.layout.theme_item, themeList));

        // A list already filled by an earlier opening is reused, so the background ThemeLoader
        // runs only when the list is empty.
        if (themeList.size() <= 0) {
            TaskRunner.execute(new ThemeLoader(this));
        }

        themePreviewView = findViewById(R.id.theme_simple_iv);
        // Negative values are passed through to ThemeHelper unchanged; what they select is decided
        // there.
        ThemeHelper.applyBlur(themePreviewView, -1.0F, -1.0F);
        blurSeekBar = findViewById(R.id.seekbar_blur);
        blurSeekBar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        final MusicTheme tm = AppSettings.getTheme();

        if (tm != null) {
            // The blur bar starts at the stored brightness, truncated to an int.
            blurSeekBar.setProgress((int) tm.brightness);
        }
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the released position is applied; a progress of 0 is stored as 0.1, so this
                // bar never sets brightness to 0.
                float prg = (float) seekBar.getProgress();
                if (prg == 0) {
                    prg = 0.1f;
                }
                currentTheme.brightness = prg;
                ThemeHelper.applyThemePreview(currentTheme, themePreviewView);
            }
        });
        alphaSeekBar = findViewById(R.id.seekbar_alpha);
        alphaSeekBar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        if (tm != null) {
            // Saturation is stored as a fraction and the bar is offset by 50: saturation 0.8 gives
            // progress 80 - 50 = 30.
            alphaSeekBar.setProgress((int) (tm.saturation * 100f) - 50);
        }
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reverses that mapping: progress 30 becomes (30 + 50) / 100 = 0.8, and progress 0
                // becomes 0.5; the same value is saved as saturation and used as the preview's
                // background alpha.
                float alpha = ((float) (seekBar.getProgress() + 50)) / 100f;
                currentTheme.saturation = alpha;
                ThemeHelper.setBackgroundAlpha(themePreviewView, alpha);
            }
        });
        alphaSeekbarView = findViewById(R.id.alpha_seekbar_view);
        alphaSeekbarView.setPadding(AppUtils.dpToPx(0), 0, AppUtils.dpToPx(0), 0);
        blurSeekbarView = findViewById(R.id.blur_seekbar_view);
        blurSeekbarView.setPadding(AppUtils.dpToPx(0), 0, AppUtils.dpToPx(0), 0);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Unspecified specs let each view report its natural height, so the preview can be sized
        // before layout runs.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        alphaSeekbarView.measure(heightSpec, widthSpec);
        blurSeekbarView.measure(heightSpec, widthSpec);
        toolbar.measure(heightSpec, widthSpec);
        // Preview height is the screen height minus the virtual bar, the toolbar, both seek bar
        // rows and fixed dp gaps (10, 22, 21, 121 and 19 twice); the width then follows as 0.589
        // of that height.
        themePreviewView.getLayoutParams().height = AppUtils.getScreenHeight() -
                AppUtils.getVirtualBarHeight(this) -
                AppUtils.dpToPx(10) -
                AppUtils.dpToPx(22) -
                AppUtils.dpToPx(21) -
                AppUtils.dpToPx(121) -
                toolbar.getMeasuredHeight() -
                AppUtils.dpToPx(19.0F) * 2 -
                alphaSeekbarView.getMeasuredHeight() -
                blurSeekbarView.getMeasuredHeight();
        themePreviewView.getLayoutParams().width = (int) ((float) themePreviewView.getLayoutParams().height * 0.589f);

        // originalTheme is re-read on each create and must be non-null here; currentTheme is built
        // as a new object from its fields only when no saved state restored one, so seek bar edits
        // never reach originalTheme.
        originalTheme = AppSettings.getTheme();
        if (currentTheme == null) {
            currentTheme = new MusicTheme(originalTheme.name, originalTheme.colorValue, originalTheme.brightness, originalTheme.saturation, originalTheme.selected, originalTheme.createTime);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar up arrow is routed to the back action.
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (currentTheme != null) {
            // Stored under the same key onCreate reads back after recreation.
            outState.putParcelable("currentThemeMode", currentTheme);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Saving happens only when the screen is really closing, not when it is merely hidden.
        if (this.isFinishing()) {
            String message = "onStop " + currentTheme.equals(originalTheme);

            try {
                if (originalTheme == null) {
                    return;
                }
                // Unchanged themes (by MusicTheme.equals) are not written; a change is stored on a
                // background task and the ThemeChangedEvent is posted from onSuccess, after the
                // write.
                if (currentTheme != null && !currentTheme.equals(originalTheme)) {
                    BackgroundTask backgroundTask = new BackgroundTask() {
                        @Override
                        public Object doInBackground() throws InterruptedException {
                            AppSettings.setTheme(currentTheme);
                            return null;
                        }

                        @Override
                        public void onSuccess(Object loader) {
                            EventBus.getDefault().post(new ThemeChangedEvent());
                        }
                    };
                    TaskRunner.execute(backgroundTask);
                }
            } catch (Throwable ex) {
                ex.getMessage();
            }
            // Reached unless originalTheme was null, because that early return also skips showing
            // the ad.
            VungleAdLoader.show();
        }
    }


    /**
     * Static forwarder to removeTheme on the given activity.
     */
    public static void deleteTheme(ThemeChooseActivity chooseActivity, MusicTheme theme) {
        chooseActivity.removeTheme(theme);
    }

    /**
     * Opens the picker with a slide-in from the bottom; finish plays the matching slide-out.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ThemeChooseActivity.class);

        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_bottom_in, 0);
    }

    /**
     * Deletes the theme's image file, with theme.name used as its path, and its database row on a
     * background task, then drops the theme from the shared list once that completes.
     */
    public final void removeTheme(MusicTheme theme) {
        BackgroundTask backgroundTask = new BackgroundTask() {
            @Override
            public Object doInBackground() throws InterruptedException {
                File f = new File(theme.name);
                if (f.exists()) {
                    f.delete();
                }
                long id = theme.createTime;
                try {
                    ContentResolver resolver = MusicApp.appContext.getContentResolver();
                    // The row is matched by id equal to the theme's createTime; a failing delete
                    // is swallowed, so doInBackground still returns normally.
                    resolver.delete(ThemeLocalTable.contentUri, "id=" + id, null);
                } catch (Throwable ex) {
                    ex.getMessage();
                }
                return null;
            }

            @Override
            public void onSuccess(Object loader) {
                // The shared list drops the theme even when the screen is already closing, since
                // later opens reuse it; only the refresh is skipped then.
                themeList.remove(theme);
                if (isFinishing()) {
                    return;
                }
                themeRecyclerView.getAdapter().notifyDataSetChanged();
            }
        };

        TaskRunner.execute(backgroundTask);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
