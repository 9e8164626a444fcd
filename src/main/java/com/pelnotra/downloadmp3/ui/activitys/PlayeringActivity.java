/*
 * Hosts the full-screen player. Static starters open it with a slide-up animation and a playlist
 * flag, onCreate passes that flag to a single PlayerFragment through its arguments, and finish
 * slides the screen down. Permission results are forwarded to that fragment, and an analytics
 * event is logged on each create.
 */
package com.pelnotra.downloadmp3.ui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.facebook.appevents.AppEventsLogger;
import musicbox.util.StringDecoder;
import app.core.FlagStore;
import app.helper.AppUtils;
import app.ui.player.PlayerFragment;
import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;

import ext.fragments.support.FragmentHostActivity;

public class PlayeringActivity extends FragmentHostActivity {
    public PlayerFragment playerFragment;

    /**
     * The showPlaylist flag travels as the playlist extra and ends up as the fragment's playlist
     * argument.
     */
    public static void startPlayerWithPlaylist(Activity activity, boolean showPlaylist) {
        Intent intent = new Intent(activity, PlayeringActivity.class);
        intent.putExtra("playlist", showPlaylist);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_bottom_in, 0);
    }

    public static void startPlayer(Activity activity) {
        Intent intent = new Intent(activity, PlayeringActivity.class);
        intent.putExtra("playlist", false);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_bottom_in, 0);
    }

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(0, R.anim.slide_bottom_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlagStore flagStore = FlagStore.getInstance();
        if (flagStore.isAnyEnabled()) {
            // Blocks screenshots of the player screen
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        this.setContentView(R.layout.activity_player);
        AppUtils.setTransparentStatusBar(this);
        // Defaults to false when the activity is started without the extra.
        boolean showPlaylist = this.getIntent().getBooleanExtra("playlist", false);
        this.playerFragment = this.findFragment(PlayerFragment.class);
        // The argument is set only on a fresh fragment; a restored fragment keeps the arguments it
        // was created with.
        if (this.playerFragment == null) {
            this.playerFragment = new PlayerFragment();
            Bundle arguments = new Bundle();
            arguments.putBoolean("playlist", showPlaylist);
            this.playerFragment.setArguments(arguments);
            this.addFragment(R.id.container_player, this.playerFragment);
        }

        // Logged on every onCreate, including recreations after a configuration change.
        AppEventsLogger logger = AppEventsLogger.newLogger(MusicApp.appContext);
        Bundle parameters = new Bundle();
        String event = StringDecoder.decode("HhAdDTMODgEIBw==");
        logger.logEvent(event, parameters);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passed on so the player fragment can react to the permissions it requested; skipped when
        // playerFragment is null.
        PlayerFragment fragment = this.playerFragment;
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }
}
