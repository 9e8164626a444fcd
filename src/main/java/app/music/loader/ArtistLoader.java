/*
 * Builds a list of Artist objects from the device's MediaStore artist table, one per cursor row,
 * each with id, name, album count and track count. The public selection, selectionArgs and
 * sortOrder fields go straight into the query, so callers set them before calling load. Without
 * storage read permission the result is null.
 */
package app.music.loader;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import com.pelnotra.downloadmp3.model.Artist;

import app.helper.ContentLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ArtistLoader extends ContentLoader {
    /**
     * Null by default, which makes the query return all artists in the provider's default order.
     */
    public String selection;
    public String[] selectionArgs;
    public String sortOrder;
    public ArtistLoader(Context context) {
        super(context);
    }

    @Override
    public Object load() {
        List<Artist> artists = null;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            artists = new ArrayList<>();

            Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, sortOrder);

            if (cursor != null && cursor.moveToFirst()) {
                // Column indexes are looked up once before the loop, since they stay fixed for the
                // whole cursor.
                int idColumn = cursor.getColumnIndex(MediaStore.Audio.Artists._ID);
                int nameColumn = cursor.getColumnIndex(MediaStore.Audio.Artists.ARTIST);
                int albumCountColumn = cursor.getColumnIndex(MediaStore.Audio.ArtistColumns.NUMBER_OF_ALBUMS);
                int songCountColumn = cursor.getColumnIndex(MediaStore.Audio.ArtistColumns.NUMBER_OF_TRACKS);

                do {
                    long id = cursor.getLong(idColumn);
                    String artistName = cursor.getString(nameColumn);
                    int albumCount = cursor.getInt(albumCountColumn);
                    int songCount = cursor.getInt(songCountColumn);

                    Artist artist = new Artist(id, artistName, albumCount, songCount);
                    artists.add(artist);

                } while (cursor.moveToNext());
            }

            // A null cursor yields an empty list. A cursor with no rows falls through, is closed,
            // and returns the empty ArrayList.
            if (cursor == null) {
                return Collections.emptyList();
            }
            cursor.close();
        }

        return artists;
    }
}
