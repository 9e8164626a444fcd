// Stand-in for the player library's entry point: builds the one player from the app's config.
package com.musiclib.player;

import android.app.Application;

import com.musiclib.player.config.PlayerConfig;
import com.musiclib.player.config.PlayerOptions;
import com.musiclib.player.control.MusicPlayer;
import com.musiclib.player.control.MusicPlayerImpl;
import com.musiclib.player.notification.NotificationManager;
import com.musiclib.player.registry.PlayerRegistry;

public class MusicPlayerHolder {
    // One player per application (a new host application, as each Robolectric test has, gets its own)
    private static Application initializedFor;
    private static MusicPlayerImpl player;
    private static PlayerOptions options;
    private static NotificationManager.NotificationFactory notificationFactory;

    public static void init(Application application, PlayerConfig config) {
        if (initializedFor == application) {
            return;
        }
        initializedFor = application;
        if (player != null) {
            // the previous application's player is done
            player.playbackController.transportControls.stop();
            player.clearPlayerEventListener();
        }
        options = new PlayerOptions();
        config.applyOptions(application, options);
        PlayerRegistry registry = new PlayerRegistry();
        config.applyRegistry(application, registry);
        notificationFactory = config.getNotificationFactory();
        player = new MusicPlayerImpl(application, registry);
    }

    public static MusicPlayer getPlayer() {
        return player;
    }
}
