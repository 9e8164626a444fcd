// Stand-in for the player library's config; the app subclasses it and MusicPlayerHolder applies it.
package com.musiclib.player.config;

import android.content.Context;

import com.musiclib.player.notification.NotificationManager;
import com.musiclib.player.registry.PlayerRegistry;

public class PlayerConfig {
    public void applyOptions(Context context, PlayerOptions options) {
    }

    public NotificationManager.NotificationFactory getNotificationFactory() {
        return NotificationManager.defaultFactory();
    }

    public void applyRegistry(Context context, PlayerRegistry registry) {
    }
}
