package app.ui.adapters;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.AppUtils;

import com.lzx.musiclibs.provider.SongInfo;
import com.musicdownload.mp3download.musicto.R;

import java.util.List;

public class SongAdapter extends c.s.a.a.a_2 {

    public Activity activity;

    public SongAdapter(Activity activity, int layoutResourceId, List<SongInfo> data) {
        super(activity, layoutResourceId, data);
        this.activity = activity;
    }

    @Override
    public void a(c.s.a.a.e.c_2 holder, Object object, int position) {
        SongInfo item = (SongInfo) object;


        // Loads the cover from the song's image with default art as fallback; unlike the other
        // adapters there is no album-art lookup.
        AppUtils.loadImage(item.o(), (ImageView) holder.c(R.id.song_cover),
                R.drawable.default_album_art);


        TextView title = (TextView) holder.c(com.vungle.warren.R.id.title);
        title.setText(item.q());
        TextView artist = (TextView) holder.c(R.id.artist);
        artist.setText(item.h());

        // Clicking the row itself opens the download dialog for this song.
        holder.u.setOnClickListener(new AddToPlaylistListener(this, item));

        holder.c(R.id.menu_btn).setOnClickListener(new SongMenuListener(this, item));

    }


}
