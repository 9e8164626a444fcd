/*
 * Groups a named list of songs with a playlist id, a numeric type and a selection flag that starts
 * false.
 */
package app.model;

import com.lzx.musiclibs.provider.SongInfo;

import java.util.List;

public class SongResult {
    public boolean selected = false;
    public String name;
    public String playlistId;
    public List<SongInfo> songs;
    public int type;

    public SongResult() {
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
