/*
 * Holds a numeric playlist id given at construction; load passes it to
 * MusicQueries.loadPlaylistSongs and returns that result unchanged.
 */
package app.music.loader;

import android.content.Context;

import app.helper.ContentLoader;
import music.db.tables.MusicQueries;

public class PlaylistSongsLoader extends ContentLoader {
    public long playlistId;
    public PlaylistSongsLoader(Context context, long playlistId) {
        super(context);
        this.playlistId = playlistId;
    }

    @Override
    public Object load() {
        return MusicQueries.loadPlaylistSongs(playlistId);
    }
}
