/*
 * Carries a team from JSON via Gson, including its membership and accessibility list, and also
 * across parcels. Equality depends on the id alone, so a copy with only the id set equals the full
 * team.
 */
package com.velteria.pandora.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A team with its plan and the user's membership. Only id, name and plan are parcelled; the
 * permissions are kept in TeamAccessStore by team id.
 */
public class Team implements Parcelable {

    @SerializedName("id") public long id;
    @SerializedName("name") public String name;
    @SerializedName("plan") public Plan plan;
    @SerializedName("self") public Membership self;
    @SerializedName("accessibilities") public List<Accessibility> accessibilities;

    public Team() {
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Team && ((Team) obj).id == this.id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        // The plan is nested as its own Parcelable. self and accessibilities are not written, so a
        // team read back from a parcel has both set to null.
        dest.writeParcelable(this.plan, flags);
    }

    protected Team(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        // Plan's class loader is needed to recreate the nested plan object.
        this.plan = in.readParcelable(Plan.class.getClassLoader());
    }

    public static final Creator<Team> CREATOR = new Creator<Team>() {
        @Override
        public Team createFromParcel(Parcel source) {
            return new Team(source);
        }

        @Override
        public Team[] newArray(int size) {
            return new Team[size];
        }
    };
}
