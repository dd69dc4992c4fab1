/*
 * Holds one mention source as public fields filled by Gson from JSON keys and passes it between
 * Android components as a Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, and CREATOR hands that constructor to Android.
 */
package com.velteria.pandora.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public class Source implements Parcelable {

    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("image")
    public String image;
    @SerializedName("uri")
    public String uri;
    @SerializedName("external_id")
    public String externalId;
    @SerializedName("platform")
    public Platform platform;

    /**
     * Android finds this static field by name to rebuild single Source objects and arrays from a
     * Parcel.
     */
    public static final Creator<Source> CREATOR = new Creator<Source>() {
        @Override
        public Source createFromParcel(Parcel in) {
            return new Source(in);
        }

        @Override
        public Source[] newArray(int size) {
            return new Source[size];
        }
    };

    public Source() {
    }

    public Source(long id) {
        this.id = id;
    }

    /**
     * Reads must stay in the same order as writeToParcel: id, then four strings, then platform. A
     * new field has to go at the same position in both methods, or every later field reads the
     * wrong value.
     */
    protected Source(Parcel in) {
        id = in.readLong();
        name = in.readString();
        image = in.readString();
        uri = in.readString();
        externalId = in.readString();
        platform = in.readParcelable(Platform.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two sources are equal exactly when their ids match, so two copies with different names still
     * compare equal. hashCode follows the id to match.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Source && id == ((Source) obj).id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(uri);
        dest.writeString(externalId);
        dest.writeParcelable(platform, flags);
    }
}
