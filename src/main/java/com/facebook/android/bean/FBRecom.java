/*
 * Holds one recommended app entry (icon URL, title, description, package name and a weight) that
 * can be passed through Java serialization or through an Android Parcel. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, so the two must change
 * together.
 */
package com.facebook.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FBRecom implements Serializable, Parcelable {
    /**
     * Android uses this creator to rebuild entries, and arrays of entries, from a Parcel; each
     * entry is rebuilt by the Parcel constructor.
     */
    public static final Parcelable.Creator<FBRecom> CREATOR = new Parcelable.Creator<FBRecom>() {
        public FBRecom createFromParcel(Parcel source) {
            return new FBRecom(source);
        }

        public FBRecom[] newArray(int size) {
            return new FBRecom[size];
        }
    };
    public String description;
    public String icon_url;
    public String package_name;
    public String title;
    public int weight;

    public FBRecom(String icon_url, String title, String description, String package_name, int weight) {
        this.icon_url = icon_url;
        this.title = title;
        this.description = description;
        this.package_name = package_name;
        this.weight = weight;
    }

    /**
     * Two entries are equal when their package names match, whatever their titles, icons or
     * weights differ; the package name of the argument is the one dereferenced.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof FBRecom) {
            return ((FBRecom) obj).package_name.equals(this.package_name);
        }
        return false;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.icon_url);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.package_name);
        dest.writeInt(this.weight);
    }

    public FBRecom() {
    }

    public FBRecom(Parcel in) {
        this.icon_url = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.package_name = in.readString();
        this.weight = in.readInt();
    }
}
