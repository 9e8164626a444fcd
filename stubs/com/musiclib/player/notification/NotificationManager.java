// Stand-in for the player library's notification manager: a no-op, it shows no notification.
package com.musiclib.player.notification;

public class NotificationManager {
    public interface NotificationFactory {
    }

    public static NotificationFactory defaultFactory() {
        return new NotificationFactory() {
        };
    }
}
