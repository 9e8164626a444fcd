package app.ui.player;

import android.view.View;

import com.musicdownload.mp3download.musicto.R;

import app.helper.AppUtils;

/**
 * Switches between the player view and the queue view, with a circular reveal.
 */
public class QueueToggleClickListener implements View.OnClickListener {
    public final PlayerFragment fragment;

    public QueueToggleClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.queueView.getVisibility() == View.VISIBLE) {
            fragment.queueButton.setImageResource(R.drawable.ic_queue_music_white_24dp);
            // The player view and footer come back only after the close animation ends, so the
            // queue stays visible while it collapses.
            AppUtils.circularCloseAnimation(fragment.queueView, new Runnable() {
                @Override
                public void run() {
                    fragment.queueView.setVisibility(View.GONE);
                    fragment.playerView.setVisibility(View.VISIBLE);
                    if (fragment.queueFooter != null) {
                        fragment.queueFooter.setVisibility(View.VISIBLE);
                    }
                }
            }).start();
        } else {
            fragment.queueButton.setImageResource(R.drawable.ic_music_note_white_24dp);
            // On opening, visibility changes right away while the reveal runs.
            AppUtils.circularOpenAnimation(fragment.queueView).start();
            fragment.queueView.setVisibility(View.VISIBLE);
            fragment.playerView.setVisibility(View.GONE);
            // queueFooter can be absent, so it is null-checked both ways.
            if (fragment.queueFooter != null) {
                fragment.queueFooter.setVisibility(View.GONE);
            }
        }
    }
}
