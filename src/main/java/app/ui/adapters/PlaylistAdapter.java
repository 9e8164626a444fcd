/*
 * Binds playlist rows for a common recycler adapter. Each row shows an icon chosen by the
 * playlist's type, its name, a song count, a new-download badge driven by the selected flag, and,
 * when the playlist has songs, a cover taken from the first song. New menu and row click listeners
 * holding the current item are attached on every bind.
 */
package app.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.AppUtils;
import app.model.SongResult;

import com.lzx.musiclibs.provider.SongInfo;
import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;

import lib.recycler.adapter.common.CommonRecyclerAdapter;
import lib.recycler.adapter.common.holder.RecyclerViewHolder;
import java.util.List;

public class PlaylistAdapter extends CommonRecyclerAdapter {

    public PlaylistAdapter(Context context, int layoutResourceId, List data) {
        super(context, layoutResourceId, data);
    }

    @Override
    public void convert(RecyclerViewHolder holder, Object object, int position) {
        SongResult item = (SongResult) object;

        ImageView icon = (ImageView) holder.getView(R.id.icon);
        // Picks the icon by type; any other value keeps whatever icon the recycled view showed.
        if (item.type == 5) {
            icon.setImageResource(R.drawable.ic_file_download_white_24dp);
        } else if (item.type == 3) {
            icon.setImageResource(R.drawable.ic_favorite_white_24dp);
        } else if (item.type == 4 || item.type == 6) {
            icon.setImageResource(R.drawable.ic_play_list_fill);
        }   else if (item.type == 2) {
            icon.setImageResource(R.drawable.ic_access_time_white_24dp);
        }
        else if (item.type == 7) {
            icon.setImageResource(R.drawable.ic_music_note_white_24dp);
        }

        TextView playlistTitle = (TextView) holder.getView(R.id.title);
        playlistTitle.setText(item.name);

        // Filled only when the song list is non-null; otherwise the recycled row keeps its
        // previous text.
        TextView artist = (TextView) holder.getView(R.id.artist);

        holder.getView(R.id.menu_btn).setOnClickListener(new MenuClickListener(this, item));
        if (item.selected) {
            holder.getView(R.id.new_download_flag).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.new_download_flag).setVisibility(View.GONE);
        }

        ImageView cover = (ImageView) holder.getView(R.id.song_image);
        List<SongInfo> songInfoList = item.songs;
        if (songInfoList != null) {

            // For example, three songs shows "3" followed by the localized songs string.
            artist.setText(songInfoList.size() + " " + MusicApp.appContext.getString(R.string.songs));

            if (songInfoList.size() > 0) {
                cover.setVisibility(View.VISIBLE);
                icon.setVisibility(View.GONE);
                // The first song's cover URL is preferred; without one, album art is looked up
                // from that song's album id.
                if (!TextUtils.isEmpty(songInfoList.get(0).getSongCover())) {
                    AppUtils.loadImage(songInfoList.get(0).getSongCover(), cover, R.drawable.default_album_art);
                } else {
                    AppUtils.loadAlbumArt(AppUtils.parseLongOrZero(songInfoList.get(0).getAlbumId()), cover,
                            R.drawable.default_album_art);
                }
            } else {
                // An empty playlist shows the type icon instead of a cover. A null list leaves
                // both visibilities as the recycled view had them.
                cover.setVisibility(View.GONE);
                icon.setVisibility(View.VISIBLE);
            }
        }


        // Tapping the row opens the playlist's own screen.
        holder.itemView.setOnClickListener(new PlaylistClickListener(this, item));

    }



}
