/*
 * Playlist picker for one song. onCreateDialog loads all playlists and lists a new-playlist entry
 * first, followed by each playlist name. Choosing the first entry opens CreatePlaylistDialog with
 * the song. Choosing a name looks it up in the loaded list and inserts the song into that playlist
 * in the background, then posts PlaylistChangedEvent and shows a toast. The song travels through
 * the fragment arguments under "songs".
 */
package app.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import app.core.MusicUtils;
import music.db.tables.MusicQueries;
import app.event.PlaylistChangedEvent;
import app.helper.AppUtils;
import app.model.SongResult;

import app.async.task.TaskRunner;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import com.lzx.musiclibs.provider.SongInfo;
import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AddToPlaylistDialog extends DialogFragment {

    /**
     * Loaded fresh in onCreateDialog; list index i corresponds to dialog item i + 1.
     */
    public List<SongResult> playlists;

    public static AddToPlaylistDialog newInstance(SongInfo song) {

        Bundle args = new Bundle();
        // Stored under "songs", the key onSelection reads back; CreatePlaylistDialog is given the
        // song under "song" instead.
        args.putParcelable("songs", song);

        AddToPlaylistDialog dialog = new AddToPlaylistDialog();
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        playlists = MusicQueries.getAllPlaylists();
        // One extra slot holds the leading new-playlist entry; for example, 3 playlists give 4
        // items, with playlist 0 shown as item 1.
        CharSequence[] items = new CharSequence[playlists.size() + 1];
        items[0] = getActivity().getResources().getString(R.string.action_new_playlist);
        for (int i = 1; i < items.length; i++) {
            items[i] = playlists.get(i - 1).name;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.title(R.string.add_playlist_title);
        builder.items(items);
        builder.backgroundColor(ContextCompat.getColor(MusicApp.appContext, R.color.color_303030));
        builder.itemsColor(ContextCompat.getColor(MusicApp.appContext, R.color.color_cdcdcd));
        builder.titleColor(Color.WHITE);
        builder.itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                dialog.dismiss();

                // A missing song argument closes the dialog without doing anything else.
                SongInfo song = getArguments().getParcelable("songs");
                if (song == null) {
                    return;
                }

                if (which == 0) {
                    CreatePlaylistDialog createPlaylistDialog = new CreatePlaylistDialog();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("song", song);
                    createPlaylistDialog.setArguments(bundle);
                    createPlaylistDialog.show(getActivity().getSupportFragmentManager(), "CREATE_PLAYLIST");
                } else {
                    // The playlist is found again by its displayed name, so with duplicate names
                    // the first match in list order is used.
                    final String playlistFolder = items[which].toString();
                    final SongResult playlist = getPlaylist(playlistFolder);
                    if (playlist == null) {
                        return;
                    }
                    // The insert runs in the background, and the playlist's title is what gets passed
                    // to insertPlaylistSong.
                    TaskRunner.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            // The song is inserted by playlistId, not by name; the event and the
                            // toast follow only after the insert call returns.
                            MusicUtils.insertPlaylistSong(song, playlist.playlistId);
                            EventBus.getDefault().post(new PlaylistChangedEvent());
                            AppUtils.showShortToast(MusicApp.appContext.getResources().getString(
                                    R.string.inserted_x_songs_into_playlist_x) +
                                    " " + playlist.name);
                        }
                    });
                }
            }
        });
        return builder.build();
    }

    /**
     * Returns null when playlists is not loaded or no name matches exactly, using case-sensitive
     * equals.
     */
    private SongResult getPlaylist(String playlistFolder) {
        if (playlists == null) {
            return null;
        }
        SongResult playlist = null;
        for (SongResult playlistMeta : playlists) {
            if (playlistMeta.name.equals(playlistFolder)) {
                playlist = playlistMeta;
                break;
            }
        }
        return playlist;
    }
}
