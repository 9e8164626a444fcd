/*
 * Delegates loading to MusicQueries.getAllPlaylists and returns its result unchanged as an untyped
 * Object.
 */
package app.music.loader;

import android.content.Context;

import app.helper.ContentLoader;
import music.db.tables.MusicQueries;

public class AllPlaylistsLoader extends ContentLoader {
    public AllPlaylistsLoader(Context context) {
        super(context);
    }

    @Override
    public Object load() {
        return MusicQueries.getAllPlaylists();
    }
}
