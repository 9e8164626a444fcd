/*
 * Turns off the PlaylistsFragment swipe spinner; each finished playlist load posts it after a
 * delay.
 */
package app.ui.fragment;

public class StopRefreshRunnable implements Runnable {

    public final PlaylistsFragment owner;

    public StopRefreshRunnable(PlaylistsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshLayout.setRefreshing(false);
    }
}
