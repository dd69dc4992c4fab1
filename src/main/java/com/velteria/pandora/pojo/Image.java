/*
 * Holds one image source string, which Gson fills from the "src" key and which Android parcels
 * carry as a single string.
 */
package com.velteria.pandora.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An image given by its address.
 */
public class Image implements Parcelable {

    @SerializedName("src") public String src;

    public Image() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.src);
    }

    protected Image(Parcel in) {
        // Reads the one string that writeToParcel wrote; a null src comes back as null.
        this.src = in.readString();
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
