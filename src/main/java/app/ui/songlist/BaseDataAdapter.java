/*
 * Keeps a list of items for a RecyclerView adapter and routes row taps. A tap on the row view
 * switches the shared player's queue to that song and starts it. A tap on the menu button opens
 * the queue item menu. The song is looked up through the listener's fragment, so itemListener must
 * be a PlayerCallback before clicks arrive.
 */
package app.ui.songlist;

import android.content.Context;
import android.support.v4.media.session.MediaControllerCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.player.PlayerCallback;

import com.lzx.musiclibs.provider.SongInfo;
import com.musicdownload.mp3download.musicto.R;

import java.util.ArrayList;
import java.util.List;

import com.musiclib.player.MusicPlayerHolder;
import com.musiclib.player.control.MusicPlayerImpl;

public abstract class BaseDataAdapter<TData, TViewHolder extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<TViewHolder> {

  public final Context context;

  public Context getContext() {
    return context;
  }

  public List<TData> items = new ArrayList<>();

  /**
   * Null input is ignored. Otherwise the items are appended, duplicates included, and the whole
   * list is redrawn.
   */
  public void addItems(List<TData> songInfos) {
    if (songInfos == null) {
      return;
    }
    items.addAll(songInfos);
    notifyDataSetChanged();
  }

  public ItemActionListener itemListener;

  public BaseDataAdapter(Context context) {
    // Stores the application context, so the adapter keeps no reference to the context that was
    // passed in.
    this.context = context.getApplicationContext();
    LayoutInflater.from(context);
    items = new ArrayList<>();
    notifyDataSetChanged();
  }

  public interface ItemActionListener {

  }

  public void onItemClick(int pos, View rootView) {
    if (itemListener != null) {
      // A position past the end of items is logged and not dispatched. A null itemListener makes
      // the tap do nothing at all.
      if (pos < items.size()) {
        // itemListener is expected to be a PlayerCallback, and the song is read from its fragment's
        // queueAdapter rather than from items.
        PlayerCallback callback = (PlayerCallback) itemListener;
        SongInfo info = callback.fragment.queueAdapter.getSong(pos);
        int id = rootView.getId();
        if (id != R.id.item_view) {
          if (id == R.id.menu_btn) {
            callback.fragment.showQueueItemMenu(info, rootView);
          }
        } else {
          // Play the tapped song once the queue has switched to it
          String songId = info.getSongId();
          MusicPlayerImpl control = (MusicPlayerImpl) MusicPlayerHolder.getPlayer();
          // Playback starts only if switchTo reports success and the transport controls exist;
          // otherwise the tap has no effect.
          if (control.queue.switchTo(songId)) {
            MediaControllerCompat.TransportControls controls =
                    control.playbackController.transportControls;
            if (controls != null) {
              controls.playFromMediaId(songId, null);
            }
          }
        }
      } else {
        Log.e("Adapter", "pos_error");
      }
    }
  }
}
