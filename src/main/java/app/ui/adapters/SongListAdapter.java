/*
 * Shows a reorderable song list in which one row is highlighted as selected. Items live in the
 * base adapter's list; moveItem swaps two entries, keeps the selected index on the same song and
 * reports the new order to a selection listener. Binding and view holder setup happen only for the
 * song_list_item layout. Pressing a cover hands that row's holder to the listener's onSelected,
 * and clicks on a row or its menu button are forwarded with the holder's adapter position.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.AppUtils;
import app.ui.songlist.BaseDataAdapter;
import app.ui.songlist.DragSwipeCallback;

import com.lzx.musiclibs.provider.SongInfo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;

import java.util.Collections;
import java.util.List;

public class SongListAdapter extends BaseDataAdapter<SongInfo, RecyclerView.ViewHolder>
        implements DragSwipeCallback.MoveListener {

    public final DragSwipeCallback.SelectionListener listener;

    public int layoutResId = R.layout.song_list_item;

    /**
     * Adapter index of the highlighted row; -1 means no row is highlighted.
     */
    public int selectedPosition = -1;

    public SongListAdapter(Context context,  DragSwipeCallback.SelectionListener listener) {
        super(context);
        this.listener = listener;
        notifyDataSetChanged();
    }



    public boolean moveItem(int fromPosition, int toPosition) {
        // Both indices must lie inside the list; otherwise nothing changes and false is returned.
        if (fromPosition >= 0 && fromPosition < items.size() && toPosition >= 0 && toPosition < items.size()) {
            Collections.swap(items, fromPosition, toPosition);
            // The selection follows the song. With selected at 2, moving 2 to 3 gives 3, and
            // moving 3 to 2 also gives 3.
            if (selectedPosition == fromPosition) {
                selectedPosition = toPosition;
            } else if (selectedPosition == toPosition) {
                selectedPosition = fromPosition;
            }

            notifyItemMoved(fromPosition, toPosition);

            if (listener != null) {
                // Passes the adapter's own list, so the listener also sees later changes to it.
                listener.onItemChanged(items);
            }

            return true;
        }

        return false;
    }

    public void setSongs(List<SongInfo> songs) {
        // Refills the existing list object rather than replacing it.
        items.clear();
        items.addAll(songs);
        notifyDataSetChanged();
    }

    public SongInfo getSong(int position) {
        // Returns null for an empty list or an out-of-range position instead of throwing.
        if (items != null && items.size() != 0
                && position < items.size() && position >= 0) {
            return items.get(position);
        } else {
            return null;
        }
    }



    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SongViewHolder viewHolder = (SongViewHolder) holder;
        SongInfo song = getSong(position);

        int accentColor = ContextCompat.getColor(MusicApp.appContext, R.color.colorAccent);
        // Rows of any other layout are left unbound, and their holder fields stay null.
        if (layoutResId == R.layout.song_list_item) {
            // The highlight combines the row's selected state with an accent-colored title; other
            // rows get a white title.
            if (position == selectedPosition) {

                viewHolder.rowView.setSelected(true);
                setTitleColor(viewHolder, accentColor);
            } else {

                viewHolder.rowView.setSelected(false);
                setTitleColor(viewHolder, Color.WHITE);
            }

            viewHolder.titleView.setText(song.getSongName());
            viewHolder.artistView.setText(song.getArtist());
            viewHolder.coverView.setBackground(ContextCompat.getDrawable(MusicApp.appContext, R.drawable.default_song_bg2));
            viewHolder.coverView.setOval(true);

            // The remote cover URL comes first; otherwise album art is looked up by the song's
            // album id.
            if (!TextUtils.isEmpty(song.getSongCover())) {
                AppUtils.loadImage(song.getSongCover(), viewHolder.coverView, R.drawable.default_album_art);
            } else {
                AppUtils.loadAlbumArt(AppUtils.parseLongOrZero(song.getAlbumId()), viewHolder.coverView,
                        R.drawable.default_album_art);
            }
            // A new touch listener holding this holder is set on every bind.
            viewHolder.coverView.setOnTouchListener(new SongTouchListener(this, viewHolder));
            viewHolder.menuButton.getDrawable().setTint(ContextCompat.getColor(getContext(), R.color.white));

        }



    }

    /**
     * The view type is ignored; every row inflates the current layoutResId.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new SongViewHolder(view);
    }


    public class SongViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, DragSwipeCallback.DragMarker {

        public final SongListAdapter outer = SongListAdapter.this;
        public View rowView;
        public TextView titleView;
        public TextView artistView;
        public RoundedImageView coverView;
        public ImageButton menuButton;



        public SongViewHolder(View itemView) {
            super(itemView);
            if (layoutResId == R.layout.song_list_item) {
                titleView = itemView.findViewById(R.id.title);
                artistView = itemView.findViewById(R.id.artist);
                coverView = itemView.findViewById(R.id.song_cover);
                menuButton = itemView.findViewById(R.id.menu_btn);
                rowView = itemView;
                // The row and the menu button share one handler, which uses getAdapterPosition.
                // That value can be RecyclerView.NO_POSITION while the list is updating, and any
                // error during handling is caught and printed.
                rowView.setOnClickListener(this);
                menuButton.setOnClickListener(this);
            }
        }


        @Override
        public void onClick(View v) {
            try {
                int position = getAdapterPosition();
                onItemClick(position, v);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    public final void setTitleColor(SongViewHolder viewHolder, int color) {
        viewHolder.titleView.setTextColor(color);

    }
}
