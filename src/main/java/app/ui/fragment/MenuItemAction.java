/*
 * A Runnable that performs the action for one navigation drawer item; MainFragment's drawer
 * listener posts it to the UI thread. It switches on the item id and opens settings, the rate
 * screen, a share chooser, the flashlight, theme or equalizer screen, or the sleep dialog. Any
 * other id, such as Library, does nothing.
 */
package app.ui.fragment;

import android.content.Intent;
import android.view.MenuItem;

import app.core.MusicUtils;

import com.github.rateapp.RateAppActivity;
import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;
import com.pelnotra.downloadmp3.ui.activitys.EqualizerActivity;
import com.pelnotra.downloadmp3.ui.activitys.ThemeChooseActivity;
import com.pelnotra.downloadmp3.ui.flashlight.FlashligthActivity;

import ext.fragments.support.ExtraTransaction;

public class MenuItemAction implements Runnable {

    public final MenuItem menuItem;
    public final MainFragment mainFragment;

    public MenuItemAction(MainFragment mainFragment, MenuItem menuItem) {
        this.mainFragment = mainFragment;
        this.menuItem = menuItem;

    }

    @Override
    public void run() {
        switch (menuItem.getItemId()) {
            case R.id.action_setting:
                SettingsFragment fragment = new SettingsFragment();
                // Settings is pushed from whatever fragment is on top, not from MainFragment
                // itself, in STANDARD mode.
                ExtraTransaction transaction = mainFragment.getTopFragment().extraTransaction();
                transaction.start(fragment, ExtraTransaction.STANDARD);
                break;
            case R.id.action_rate_us:
                // forceShow is set before start, the same way the toolbar's rate option does it.
                RateAppActivity.forceShow = true;
                RateAppActivity.start(MusicApp.appContext);
                break;
            case R.id.action_share:
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, mainFragment.getShareActivity().getString(R.string.action_share));
                    // store_url2 is a format string; the app name and the package name fill its
                    // two placeholders. Any failure while building or starting the chooser is
                    // swallowed.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, String.format(mainFragment.activity.getString(R.string.store_url2), mainFragment.activity.getString(R.string.app_name), mainFragment.activity.getPackageName()));
                    shareIntent.setType("text/plain");
                    mainFragment.activity.startActivity(Intent.createChooser(shareIntent, mainFragment.activity.getString(R.string.action_share)));
                } catch (Throwable th) {
                    th.getMessage();
                }
                break;
            case R.id.action_flashlight:
                FlashligthActivity.launch(mainFragment.getFlashlightActivity());
                break;
            case R.id.action_theme:
                ThemeChooseActivity.launch(mainFragment.getThemeActivity());
                break;
            case R.id.action_eq:
                EqualizerActivity.launch(mainFragment.getEqActivity());
                break;
            case R.id.action_sleep_timer:
                MusicUtils.showSleepDialog(mainFragment.getSleepActivity());
                break;
        }

    }


}
