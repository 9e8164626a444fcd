/*
 * On each tap, starts a FavoriteToggleTask in the background. It passes itself so the task can
 * reach the fragment, and the tapped view for the follow-up effect.
 */
package app.ui.player;

import android.view.View;

import app.async.task.TaskRunner;

public class FavoriteClickListener implements View.OnClickListener {
    public final PlayerFragment fragment;

    public FavoriteClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TaskRunner.runInBackground(new FavoriteToggleTask(this, v));
    }
}
