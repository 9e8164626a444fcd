/*
 * Stand-in for the song model of the player library the app was built with (not served):
 * the fields the app reads and writes, Parcelable and Serializable, equal by song id.
 */
package com.lzx.musiclibs.provider;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SongInfo implements Parcelable, Serializable {
    private String songId = "";
    private String songName = "";
    private String artist = "";
    private String artistId = "";
    private String songCover = "";
    private String songUrl = "";
    private String albumId = "";
    private String albumName = "";
    private int trackNumber;
    private String type = "";
    private String yUrl = "";
    private String downloadUrl = "";
    private String lyricUrl = "";
    private String year = "";
    private String uploader = "";

    public SongInfo() {
    }

    protected SongInfo(Parcel in) {
        songId = in.readString();
        songName = in.readString();
        artist = in.readString();
        artistId = in.readString();
        songCover = in.readString();
        songUrl = in.readString();
        albumId = in.readString();
        albumName = in.readString();
        trackNumber = in.readInt();
        type = in.readString();
        yUrl = in.readString();
        downloadUrl = in.readString();
        lyricUrl = in.readString();
        year = in.readString();
        uploader = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(songId);
        dest.writeString(songName);
        dest.writeString(artist);
        dest.writeString(artistId);
        dest.writeString(songCover);
        dest.writeString(songUrl);
        dest.writeString(albumId);
        dest.writeString(albumName);
        dest.writeInt(trackNumber);
        dest.writeString(type);
        dest.writeString(yUrl);
        dest.writeString(downloadUrl);
        dest.writeString(lyricUrl);
        dest.writeString(year);
        dest.writeString(uploader);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SongInfo> CREATOR = new Creator<SongInfo>() {
        @Override
        public SongInfo createFromParcel(Parcel in) {
            return new SongInfo(in);
        }

        @Override
        public SongInfo[] newArray(int size) {
            return new SongInfo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        return o instanceof SongInfo && String.valueOf(songId).equals(((SongInfo) o).songId);
    }

    @Override
    public int hashCode() {
        return String.valueOf(songId).hashCode();
    }

    public String getSongId() { return songId; }
    public void setSongId(String songId) { this.songId = songId; }
    public String getSongName() { return songName; }
    public void setSongName(String songName) { this.songName = songName; }
    public String getArtist() { return artist; }
    public void setArtist(String artist) { this.artist = artist; }
    public String getArtistId() { return artistId; }
    public void setArtistId(String artistId) { this.artistId = artistId; }
    public String getSongCover() { return songCover; }
    public void setSongCover(String songCover) { this.songCover = songCover; }
    public String getSongUrl() { return songUrl; }
    public void setSongUrl(String songUrl) { this.songUrl = songUrl; }
    public String getAlbumId() { return albumId; }
    public void setAlbumId(String albumId) { this.albumId = albumId; }
    public String getAlbumName() { return albumName; }
    public void setAlbumName(String albumName) { this.albumName = albumName; }
    public int getTrackNumber() { return trackNumber; }
    public void setTrackNumber(int trackNumber) { this.trackNumber = trackNumber; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getYUrl() { return yUrl; }
    public void setYUrl(String yUrl) { this.yUrl = yUrl; }
    public String getDownloadUrl() { return downloadUrl; }
    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
    public String getLyricUrl() { return lyricUrl; }
    public void setYear(String year) { this.year = year; }
    public void setUploader(String uploader) { this.uploader = uploader; }
}
