// Stand-in for the player library's debug log.
package com.musiclib.player.util;

import android.util.Log;

public class PlayerLog {
    public static boolean isDebug;

    public static void log(String msg) {
        if (isDebug) {
            Log.d("MusicPlayer", msg);
        }
    }
}
