/*
 * Holds the player fragment for BaseDataAdapter item actions; the shown class body defines no
 * listener methods of its own.
 */
package app.ui.player;

import app.ui.songlist.BaseDataAdapter;

public class PlayerCallback implements BaseDataAdapter.ItemActionListener {
    public final PlayerFragment fragment;

    public PlayerCallback(PlayerFragment fragment) { this.fragment = fragment; }
}
