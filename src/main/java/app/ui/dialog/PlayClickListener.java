/*
 * Play action for the download dialog: it dismisses the dialog, then starts playback through
 * DownloadDialog.playSong. Exceptions are only printed.
 */
package app.ui.dialog;

import android.view.View;

public class PlayClickListener implements View.OnClickListener {

    public final DownloadDialog fragment;

    public PlayClickListener(DownloadDialog fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        try {
            fragment.dismiss();
            DownloadDialog.playSong(fragment);
        } catch (Throwable e) {
            e.printStackTrace();
        }


    }
}
