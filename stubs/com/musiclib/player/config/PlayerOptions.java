// Stand-in for the player library's options, filled in by PlayerConfig.applyOptions.
package com.musiclib.player.config;

public class PlayerOptions {
    public boolean openNotification;
    public boolean openCache;
    public String cacheDir;
}
