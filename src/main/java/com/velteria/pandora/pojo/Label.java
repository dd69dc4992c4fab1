/*
 * Carries a label's id and name from JSON via Gson and across Android parcels, where the id is
 * written before the name and read back in that same order.
 */
package com.velteria.pandora.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A label of an inbox. Id 0 marks a label not yet saved.
 */
public class Label implements Parcelable {

    @SerializedName("id") public long id;
    @SerializedName("name") public String name;

    public Label() {
    }

    public Label(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        // Only ids are compared: labels made with Label("a") and Label("b") both keep id 0, so
        // they are equal.
        return obj instanceof Label && ((Label) obj).id == this.id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
    }

    protected Label(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
    }

    public static final Creator<Label> CREATOR = new Creator<Label>() {
        @Override
        public Label createFromParcel(Parcel source) {
            return new Label(source);
        }

        @Override
        public Label[] newArray(int size) {
            return new Label[size];
        }
    };
}
