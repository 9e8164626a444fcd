/*
 * Dismisses the download dialog and then calls DownloadDialog.startDownload for it. Any exception
 * thrown along the way is only printed.
 */
package app.ui.dialog;

import android.view.View;

/**
 * download button on click listener to listen events for download
 */
public class DownloadClickListener implements View.OnClickListener {

    public final DownloadDialog fragment;

    public DownloadClickListener(DownloadDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            fragment.dismiss();
            DownloadDialog.startDownload(fragment);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

}
