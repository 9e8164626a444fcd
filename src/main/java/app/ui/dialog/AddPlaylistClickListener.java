package app.ui.dialog;

import android.view.View;

/**
 * Closes the dialog, then opens the playlist picker for the current song.
 */
public class AddPlaylistClickListener implements View.OnClickListener {

    public final DownloadDialog fragment;

    public AddPlaylistClickListener(DownloadDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            fragment.Q0();
            AddToPlaylistDialog.newInstance(fragment.songInfo).a(fragment.o().m(), "add_playlist");
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
