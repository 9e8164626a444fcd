package app.event;

import com.lzx.musiclibs.provider.SongInfo;

/**
 * Posted sticky while a song's url is being resolved (loading true) and when that ends.
 */
public class PlayerUpdateEvent {
    public final boolean loading;
    /**
     * The song whose url is being resolved, carried in both states.
     */
    public final SongInfo song;

    public PlayerUpdateEvent(boolean loading, SongInfo song) {
        this.loading = loading;
        this.song = song;
    }
}
