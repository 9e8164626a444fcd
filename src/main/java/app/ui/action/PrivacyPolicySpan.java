/*
 * Clickable text span for the welcome screen. A tap starts the privacy policy screen from the
 * welcome activity, and drawing styles the text as a link in the accent color.
 */
package app.ui.action;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.ui.activitys.PrivacyPolicyActivity;
import com.pelnotra.downloadmp3.ui.activitys.WelcomeActivity;

public class PrivacyPolicySpan extends ClickableSpan {

    public final WelcomeActivity activity;

    public PrivacyPolicySpan(WelcomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        PrivacyPolicyActivity.start(activity);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Base styling runs first so the accent color and underline set after it are not
        // overwritten.
        super.updateDrawState(ds);
        ds.setColor(activity.getResources().getColor(R.color.colorAccent));
        ds.setUnderlineText(true);
    }
}
