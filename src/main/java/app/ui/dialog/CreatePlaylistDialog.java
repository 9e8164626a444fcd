package app.ui.dialog;

import android.app.Dialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.text.InputType;

import app.core.MusicUtils;
import music.db.tables.MusicQueries;
import music.db.tables.PlaylistListTable;
import app.event.PlaylistChangedEvent;
import app.helper.AppUtils;

import c.a.a.g_2;
import c.q.a.f_2;

import com.lzx.musiclibs.provider.SongInfo;
import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;

import h.a.a.c_2;

public class CreatePlaylistDialog extends b.m.a.b_2 {

    /**
     * Returns false and shows a toast when the name already exists; otherwise inserts the playlist
     * and optionally adds the song.
     */
    public static boolean createPlaylist(String name, SongInfo song) {
        if (MusicQueries.hasPlaylistName(name)) {
            AppUtils.showShortToast(MusicApp.appContext.getString(R.string.playlist_exits));
            return false;
        } else {
            ContentValues values = new ContentValues(2);
            // The id is name.hashCode(), so "Rock" always maps to the same id; different names can
            // collide.
            String mPlaylistId = String.valueOf(name.hashCode());
            values.put("id", mPlaylistId);
            values.put("name", name);

            MusicApp.appContext.getContentResolver()
                    .insert(PlaylistListTable.contentUri, values);

            if (song != null) {
                // Uses the same hash id as the inserted row, so the song joins the new playlist.
                MusicUtils.insertPlaylistSong(song, String.valueOf(name.hashCode()));
                AppUtils.showShortToast(MusicApp.appContext.getResources()
                        .getString(R.string.inserted_x_songs_into_playlist_x) + " " + name);
            } else {
                AppUtils.showShortToast(MusicApp.appContext.getResources()
                        .getString(R.string.create_playlist_success));
            }
            return true;
        }
    }

    @Override
    public Dialog o(Bundle savedInstanceState) {
        g_2.a_2 builder = new g_2.a_2(o());
        builder.f(R.string.new_playlist);
        builder.g0 = b.i.b.a_2.a(MusicApp.appContext, R.color.color_303030);
        builder.c(b.i.b.a_2.a(MusicApp.appContext, R.color.color_cdcdcd));
        builder.g(-1);
        builder.e(R.string.create_action);
        builder.d(android.R.string.cancel);
        builder.q0 = InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                | InputType.TYPE_TEXT_FLAG_CAP_WORDS;
        builder.b(b.i.b.a_2.a(MusicApp.appContext, R.color.color_cdcdcd));
        g_2.d_2 callback = new g_2.d_2() {
            @Override
            public void a(g_2 dialog, CharSequence input) {
                // Skips input that arrives after the dialog has lost its context.
                if (o() == null) {
                    return;
                }
                final String name = input.toString().trim();
                final SongInfo song = g.getParcelable("song");

                // Names that are blank after trimming are ignored without a message.
                if (!name.isEmpty()) {
                    f_2.a(new Runnable() {
                        @Override
                        public void run() {
                            if (createPlaylist(name, song)) {
                                c_2.b().a(new PlaylistChangedEvent());
                            }
                        }
                    });
                }
            }
        };
        CharSequence hint = builder.a.getText(R.string.playlist_empty_name);
        // Input mode cannot be combined with a custom view, and builder.s holds that view.
        if (builder.s != null) {
            throw new IllegalStateException("You cannot set content() when you're using a custom view.");
        }
        builder.o0 = callback;
        builder.n0 = hint;
        builder.m0 = null;
        builder.p0 = false;
        return new g_2(builder);
    }
}
