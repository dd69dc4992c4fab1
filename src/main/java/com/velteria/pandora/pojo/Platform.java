/*
 * Describes a platform with id, name, label, image and a nested Medium, filled from JSON and
 * passed through Parcels. Platform and Medium both compare equal by id alone. Each writes and
 * reads its fields in the same fixed order.
 */
package com.velteria.pandora.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Platform implements Parcelable {

    @Expose @SerializedName(value = "id")
    public long id;

    @Expose @SerializedName(value = "name")
    public String name;

    @Expose @SerializedName(value = "label")
    public String label;

    @Expose @SerializedName(value = "image")
    public String image;

    @Expose @SerializedName(value = "medium")
    public Medium medium;


    public static class Medium implements Parcelable {
        @SerializedName(value = "id") public long id;
        @SerializedName(value = "name") public String name;
        @SerializedName(value = "label") public String label;
        /**
         * Boxed, so a missing status stays null rather than becoming false.
         */
        @SerializedName(value = "status") public Boolean status;


        @Override
        public boolean equals(Object obj) {
            // Only the id counts, so two media with different names or status are equal when their
            // ids match.
            return obj instanceof Medium && ((Medium) obj).id == this.id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.id);
            dest.writeString(this.name);
            dest.writeString(this.label);
            // writeValue tags the value's type, so null survives the round trip and readValue
            // returns it as null.
            dest.writeValue(this.status);
        }

        public Medium() {}

        public Medium(long id, String name) {
            this.id = id;
            this.name = name;
        }

        protected Medium(Parcel in) {
            this.id = in.readLong();
            this.name = in.readString();
            this.label = in.readString();
            this.status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        }

        public static final Creator<Medium> CREATOR = new Creator<Medium>() {
            @Override
            public Medium createFromParcel(Parcel source) {
                return new Medium(source);
            }

            @Override
            public Medium[] newArray(int size) {
                return new Medium[size];
            }
        };
    }

    public Platform() {
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Platform && ((Platform) obj).id == this.id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.label);
        dest.writeString(this.image);
        // Medium is written with its class name, and a null medium reads back as null.
        dest.writeParcelable(this.medium, flags);
    }

    /**
     * Fields are read in the same order they are written: id, name, label, image, medium.
     */
    protected Platform(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.label = in.readString();
        this.image = in.readString();
        this.medium = in.readParcelable(Medium.class.getClassLoader());
    }

    public static final Parcelable.Creator<Platform> CREATOR = new Parcelable.Creator<Platform>() {
        @Override
        public Platform createFromParcel(Parcel source) {
            return new Platform(source);
        }

        @Override
        public Platform[] newArray(int size) {
            return new Platform[size];
        }
    };
}
