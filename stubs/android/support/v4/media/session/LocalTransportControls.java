// Stand-in for the player library's transport controls: they call the player's session callback in
// this process, since Robolectric's host has no media-session service to carry framework controls.
package android.support.v4.media.session;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.RatingCompat;

/**
 * Every call here runs the callback at once, on the caller's thread. The library's own controls
 * send the call through the media session instead, and it reaches the callback later on the
 * session's handler thread.
 */
public class LocalTransportControls extends MediaControllerCompat.TransportControls {
    private final MediaSessionCompat.Callback callback;

    public LocalTransportControls(MediaSessionCompat.Callback callback) {
        this.callback = callback;
    }

    @Override public void prepare() { callback.onPrepare(); }
    @Override public void prepareFromMediaId(String mediaId, Bundle extras) { callback.onPrepareFromMediaId(mediaId, extras); }
    @Override public void prepareFromSearch(String query, Bundle extras) { callback.onPrepareFromSearch(query, extras); }
    @Override public void prepareFromUri(Uri uri, Bundle extras) { callback.onPrepareFromUri(uri, extras); }
    @Override public void play() { callback.onPlay(); }
    @Override public void playFromMediaId(String mediaId, Bundle extras) { callback.onPlayFromMediaId(mediaId, extras); }
    @Override public void playFromSearch(String query, Bundle extras) { callback.onPlayFromSearch(query, extras); }
    @Override public void playFromUri(Uri uri, Bundle extras) { callback.onPlayFromUri(uri, extras); }
    @Override public void skipToQueueItem(long id) { callback.onSkipToQueueItem(id); }
    @Override public void pause() { callback.onPause(); }
    @Override public void stop() { callback.onStop(); }
    @Override public void seekTo(long pos) { callback.onSeekTo(pos); }
    @Override public void fastForward() { callback.onFastForward(); }
    @Override public void skipToNext() { callback.onSkipToNext(); }
    @Override public void rewind() { callback.onRewind(); }
    @Override public void skipToPrevious() { callback.onSkipToPrevious(); }
    @Override public void setRating(RatingCompat rating) { callback.onSetRating(rating); }
    @Override public void setRating(RatingCompat rating, Bundle extras) { callback.onSetRating(rating, extras); }
    @Override public void setCaptioningEnabled(boolean enabled) { callback.onSetCaptioningEnabled(enabled); }
    @Override public void setRepeatMode(int repeatMode) { callback.onSetRepeatMode(repeatMode); }
    @Override public void setShuffleMode(int shuffleMode) { callback.onSetShuffleMode(shuffleMode); }
    @Override public void sendCustomAction(PlaybackStateCompat.CustomAction customAction, Bundle args) { callback.onCustomAction(customAction.getAction(), args); }
    @Override public void sendCustomAction(String action, Bundle args) { callback.onCustomAction(action, args); }
}
