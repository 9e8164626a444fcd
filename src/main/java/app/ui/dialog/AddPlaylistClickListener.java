/*
 * Click handler for the download dialog that closes it and opens AddToPlaylistDialog for the
 * dialog's song. Any failure, such as a missing activity, is only printed.
 */
package app.ui.dialog;

import android.view.View;

public class AddPlaylistClickListener implements View.OnClickListener {

    public final DownloadDialog fragment;

    public AddPlaylistClickListener(DownloadDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            fragment.dismiss();
            AddToPlaylistDialog.newInstance(fragment.songInfo).show(fragment.getActivity().getSupportFragmentManager(), "add_playlist");
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
