/*
 * Binds song rows for a common recycler adapter: a cover image with default art as fallback, the
 * title and the artist. It also sets a row listener that opens the download dialog and a
 * menu-button listener that opens the song menu. Both listeners are rebuilt on each bind with the
 * current song.
 */
package app.ui.adapters;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.AppUtils;

import com.lzx.musiclibs.provider.SongInfo;

import lib.recycler.adapter.common.CommonRecyclerAdapter;
import lib.recycler.adapter.common.holder.RecyclerViewHolder;
import com.musicdownload.mp3download.musicto.R;

import java.util.List;

public class SongAdapter extends CommonRecyclerAdapter {

    /**
     * Kept separately because both listeners need the activity itself.
     */
    public Activity activity;

    public SongAdapter(Activity activity, int layoutResourceId, List<SongInfo> data) {
        super(activity, layoutResourceId, data);
        this.activity = activity;
    }

    @Override
    public void convert(RecyclerViewHolder holder, Object object, int position) {
        SongInfo item = (SongInfo) object;


        AppUtils.loadImage(item.getSongCover(), (ImageView) holder.getView(R.id.song_cover),
                R.drawable.default_album_art);


        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(item.getSongName());
        TextView artist = (TextView) holder.getView(R.id.artist);
        artist.setText(item.getArtist());

        holder.convertView.setOnClickListener(new SongClickListener(this, item));

        holder.getView(R.id.menu_btn).setOnClickListener(new SongMenuListener(this, item));

    }


}
