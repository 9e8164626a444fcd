// Stand-in for the player library's player type; MusicPlayerImpl does the work.
package com.musiclib.player.control;

public interface MusicPlayer {
}
