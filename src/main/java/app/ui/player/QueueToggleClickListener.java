/*
 * Switches the player between the queue panel and the cover-plus-visualizer view. The queue
 * frame's visibility is the only state used, and the playlist button icon is swapped each way.
 */
package app.ui.player;

import android.view.View;

import com.musicdownload.mp3download.musicto.R;

import app.helper.AppUtils;

public class QueueToggleClickListener implements View.OnClickListener {
    public final PlayerFragment fragment;

    public QueueToggleClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.queueFrame.getVisibility() == View.VISIBLE) {
            fragment.playlistButton.setImageResource(R.drawable.ic_queue_music_white_24dp);
            // The cover and visualizer come back only after the close animation ends, so the
            // queue stays visible while it collapses.
            AppUtils.circularCloseAnimation(fragment.queueFrame, new Runnable() {
                @Override
                public void run() {
                    fragment.queueFrame.setVisibility(View.GONE);
                    fragment.albumCover.setVisibility(View.VISIBLE); fragment.visualizerView.setVisibility(View.VISIBLE);
                }
            }).start();
        } else {
            fragment.playlistButton.setImageResource(R.drawable.ic_music_note_white_24dp);
            AppUtils.circularOpenAnimation(fragment.queueFrame).start();
            // Opening shows the frame and hides the cover and visualizer right after the reveal
            // animation starts; unlike closing, nothing waits for the animation to end.
            fragment.queueFrame.setVisibility(View.VISIBLE);
            fragment.albumCover.setVisibility(View.GONE); fragment.visualizerView.setVisibility(View.GONE);
        }
    }
}
