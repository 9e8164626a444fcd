// Stand-in for the player library's media session link: the app sends transport controls through it.
package com.musiclib.player.playback;

import android.content.Context;
import android.support.v4.media.session.LocalTransportControls;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

public class PlaybackController {
    public final MediaSessionCompat session;
    public final MediaControllerCompat mediaController;
    public final MediaControllerCompat.TransportControls transportControls;

    public PlaybackController(Context context, MediaSessionCompat.Callback callback) {
        session = new MediaSessionCompat(context, "MusicPlayer");
        session.setCallback(callback);
        session.setActive(true);
        mediaController = session.getController();
        transportControls = new LocalTransportControls(callback);
    }

    public PlaybackStateCompat getPlaybackState() {
        return mediaController.getPlaybackState();
    }
}
