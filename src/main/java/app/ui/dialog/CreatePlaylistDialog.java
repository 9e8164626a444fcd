/*
 * Dialog that asks for a playlist name and creates the playlist. A trimmed, non-blank name is
 * passed to createPlaylist on a background thread. createPlaylist refuses existing names, inserts
 * the playlist row through the content resolver and, when a song came in the "song" argument, adds
 * that song to the new playlist. PlaylistChangedEvent is posted only when creation succeeded.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.ContentValues;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;

import app.core.MusicUtils;
import music.db.tables.MusicQueries;
import music.db.tables.PlaylistListTable;
import app.event.PlaylistChangedEvent;
import app.helper.AppUtils;

import app.async.task.TaskRunner;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import com.lzx.musiclibs.provider.SongInfo;
import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;

import org.greenrobot.eventbus.EventBus;

public class CreatePlaylistDialog extends DialogFragment {

    /**
     * Returns false and shows a toast when the name already exists; otherwise returns true after
     * the insert. It reads no fragment state, so it can be called without the dialog.
     */
    public static boolean createPlaylist(String name, SongInfo song) {
        if (MusicQueries.hasPlaylistName(name)) {
            AppUtils.showShortToast(MusicApp.appContext.getString(R.string.playlist_exits));
            return false;
        } else {
            ContentValues values = new ContentValues(2);
            // The id is the name's String.hashCode as text, so the same name always yields the
            // same id; for example, "a".hashCode() is 97, giving id "97".
            String playlistId = String.valueOf(name.hashCode());
            values.put("id", playlistId);
            values.put("name", name);

            MusicApp.appContext.getContentResolver()
                    .insert(PlaylistListTable.contentUri, values);

            if (song != null) {
                // Recomputes the same hashCode id, so the song goes into the row just inserted.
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
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.title(R.string.new_playlist);
        builder.backgroundColor(ContextCompat.getColor(MusicApp.appContext, R.color.color_303030));
        builder.itemsColor(ContextCompat.getColor(MusicApp.appContext, R.color.color_cdcdcd));
        builder.titleColor(Color.WHITE);
        builder.positiveText(R.string.create_action);
        builder.negativeText(android.R.string.cancel);
        builder.inputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        builder.contentColor(ContextCompat.getColor(MusicApp.appContext, R.color.color_cdcdcd));
        MaterialDialog.InputCallback callback = new MaterialDialog.InputCallback() {
            @Override
            public void onInput(MaterialDialog dialog, CharSequence input) {
                // Returns early if the fragment has been detached by the time the input arrives.
                if (getActivity() == null) {
                    return;
                }
                final String name = input.toString().trim();
                final SongInfo song = getArguments().getParcelable("song");

                // Blank or whitespace-only input is ignored and nothing is created.
                if (!name.isEmpty()) {
                    TaskRunner.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            if (createPlaylist(name, song)) {
                                EventBus.getDefault().post(new PlaylistChangedEvent());
                            }
                        }
                    });
                }
            }
        };
        CharSequence hint = builder.getContext().getText(R.string.playlist_empty_name);
        // The third argument is allowEmptyInput, set to false so an empty name cannot be
        // submitted.
        builder.input(hint, null, false, callback);
        return builder.build();
    }
}
