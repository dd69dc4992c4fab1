/*
 * Holds a rule's status and matching conditions, filled from JSON and passed through Parcels.
 */
package com.velteria.pandora.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Rule implements Parcelable {

    @SerializedName(value = "status") public Status status;
    @SerializedName(value = "conditions") public Conditions conditions;

    public Rule() {
        // A new rule starts active, with empty rather than null conditions.
        this.status = Status.active;
        this.conditions = new Conditions();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Status is stored by ordinal with -1 for null, so the order of Status's constants must
        // not change between writing and reading.
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeParcelable(this.conditions, flags);
    }

    protected Rule(Parcel in) {
        int tmpStatus = in.readInt();
        this.status = tmpStatus == -1 ? null : Status.values()[tmpStatus];
        // Conditions are nested as a Parcelable, and a null written here reads back null.
        this.conditions = in.readParcelable(Conditions.class.getClassLoader());
    }

    public static final Creator<Rule> CREATOR = new Creator<Rule>() {
        @Override
        public Rule createFromParcel(Parcel source) {
            return new Rule(source);
        }

        @Override
        public Rule[] newArray(int size) {
            return new Rule[size];
        }
    };
}
