/*
 * Holds one artist's id, display name and album and song counts, and flattens them into an Android
 * Parcel so an Artist can be passed between components. The four fields are written and read back
 * in the same fixed order.
 */
package com.pelnotra.downloadmp3.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Artist implements Parcelable {

    public long artistId;
    public String artistName;
    public int albumCount;
    public int songCount;

    public Artist(long artistId, String artistName, int albumCount, int songCount) {
        this.artistId = artistId;
        // Null names are replaced with a placeholder, so artistName is non-null for instances
        // built through this constructor.
        if (artistName == null) {
            artistName = "<unknown>";
        }
        this.artistName = artistName;
        this.albumCount = albumCount;
        this.songCount = songCount;
    }


    public static final Creator<Artist> CREATOR = new Creator() {
        public Object createFromParcel(Parcel source) {
            return new Artist(source);
        }

        public Object[] newArray(int size) {
            return new Artist[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.artistId);
        parcel.writeString(this.artistName);
        parcel.writeInt(this.albumCount);
        parcel.writeInt(this.songCount);
    }

    /**
     * Must read in exactly the order writeToParcel writes: long, string, int, int.
     */
    public Artist(Parcel in) {
        this.artistId = in.readLong();
        this.artistName = in.readString();
        this.albumCount = in.readInt();
        this.songCount = in.readInt();
    }
}
