/*
 * Describes a color theme by color value, brightness, saturation, optional name, selection flag
 * and creation time, and parcels all six fields in a fixed order. Equality compares only color,
 * name, brightness and saturation, so selected and createTime never affect it. Each constructor
 * fills a different subset of fields and leaves the rest at Java defaults, and name starts as an
 * empty string.
 */
package com.pelnotra.downloadmp3.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * App theme.
 */

public class MusicTheme implements Parcelable {
    public float brightness;
    public int colorValue;
    public long createTime;
    public String name = "";
    public float saturation;
    public boolean selected = false;

    /**
     * True only for names that are neither null nor empty, because TextUtils.isEmpty checks both
     * cases.
     */
    public boolean hasName() {
        return !TextUtils.isEmpty(name);
    }

    @Override
    public boolean equals(Object object) {
        if (object == null)
            return false;

        if (!(object instanceof MusicTheme))
            return false;

        try {
            MusicTheme theme = (MusicTheme) object;

            // Any exception raised while comparing, for example from a null name, is caught below
            // and yields false.
            return this.colorValue == theme.colorValue &&
                    this.name.equals(theme.name)
                    && this.brightness == theme.brightness &&
                    this.saturation == theme.saturation;
        } catch (Throwable e) {
            e.getMessage();
            return false;
        }
    }



    public static final Creator<MusicTheme> CREATOR = new Creator() {
        public MusicTheme createFromParcel(Parcel source) {
            return new MusicTheme(source);
        }

        public MusicTheme[] newArray(int size) {
            return new MusicTheme[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * The write order is name, color, brightness, saturation, selected as one byte, then
     * createTime. The Parcel constructor must read in this same order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.colorValue);
        dest.writeFloat(this.brightness);
        dest.writeFloat(this.saturation);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeLong(this.createTime);
    }

    public MusicTheme(String name, int colorValue, float brightness, float saturation, boolean selected, long createTime) {
        this.name = name;
        this.colorValue = colorValue;
        this.brightness = brightness;
        this.saturation = saturation;
        this.selected = selected;
        this.createTime = createTime;
    }

    /**
     * Sets a color value of -1 together with the current time; brightness and saturation stay at
     * 0.
     */
    public MusicTheme(boolean selected) {
        this.selected = selected;
        this.colorValue = -1;
        this.createTime = System.currentTimeMillis();
    }

    public MusicTheme(int colorValue, float brightness, float saturation) {
        this.colorValue = colorValue;
        this.brightness = brightness;
        this.saturation = saturation;
    }

    /**
     * Named themes default to brightness 0.1 and saturation 1.0, with colorValue left at 0.
     */
    public MusicTheme(String name, long createTime) {
        this.name = name;
        this.createTime = createTime;
        this.brightness = 0.1f;
        this.saturation = 1.0f;
    }

    public MusicTheme(int colorValue) {
        this.colorValue = colorValue;
        this.createTime = System.currentTimeMillis();
        this.brightness = 0.1f;
        this.saturation = 1.0f;
    }

    public MusicTheme(Parcel in) {
        this.name = in.readString();
        this.colorValue = in.readInt();
        this.brightness = in.readFloat();
        this.saturation = in.readFloat();
        this.selected = in.readByte() != 0;
        this.createTime = in.readLong();
    }
}
