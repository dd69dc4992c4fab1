/*
 * Holds inbox statistics read from JSON under "stats": a total count plus locked and unlocked
 * counts. They are carried across Android Parcels as a nested Parcelable. The outer object writes
 * its Stats through writeParcelable, and each Stats reads its three ints back in the order they
 * were written.
 */
package com.velteria.pandora.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class InboxMeta implements Parcelable {

    @SerializedName(value = "stats") public Stats stats;

    public static class Stats implements Parcelable {
        @SerializedName(value = "total") public int total;
        @SerializedName(value = "locked") public int locked;
        @SerializedName(value = "unlocked") public int unlocked;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order total, locked, unlocked must match the reads in the Parcel constructor;
            // all three are plain ints, so swapping one side alone would mix the counts up without
            // any error.
            dest.writeInt(this.total);
            dest.writeInt(this.locked);
            dest.writeInt(this.unlocked);
        }

        public Stats() {
        }

        protected Stats(Parcel in) {
            this.total = in.readInt();
            this.locked = in.readInt();
            this.unlocked = in.readInt();
        }

        public static final Creator<Stats> CREATOR = new Creator<Stats>() {
            @Override
            public Stats createFromParcel(Parcel source) {
                return new Stats(source);
            }

            @Override
            public Stats[] newArray(int size) {
                return new Stats[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name first, so a null stats is written as null and
        // reads back as null.
        dest.writeParcelable(this.stats, flags);
    }

    public InboxMeta() {
    }

    protected InboxMeta(Parcel in) {
        // The Stats class loader lets readParcelable resolve the class name that writeParcelable
        // recorded.
        this.stats = in.readParcelable(Stats.class.getClassLoader());
    }

    public static final Parcelable.Creator<InboxMeta> CREATOR = new Parcelable.Creator<InboxMeta>() {
        @Override
        public InboxMeta createFromParcel(Parcel source) {
            return new InboxMeta(source);
        }

        @Override
        public InboxMeta[] newArray(int size) {
            return new InboxMeta[size];
        }
    };
}
