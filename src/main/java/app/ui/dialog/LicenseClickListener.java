/*
 * Dismisses the download dialog and opens the license page with an ACTION_VIEW intent started from
 * the dialog fragment. If no activity handles the intent or the fragment is no longer attached,
 * the exception is only printed.
 */
package app.ui.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * license button on click listener to listen events for license
 */
public class LicenseClickListener implements View.OnClickListener {

    public final DownloadDialog fragment;

    public LicenseClickListener(DownloadDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            fragment.dismiss();
            Intent myWebLink = new Intent();
            myWebLink.setAction(Intent.ACTION_VIEW);
            myWebLink.setData(Uri.parse("https://creativecommons.org/licenses/by-nc/3.0/"));
            fragment.startActivity(myWebLink);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
