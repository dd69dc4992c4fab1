/*
 * Models a subscription plan: its id, name, remaining time in seconds and a list of limits.
 * getState grades it from Active to Expired using the time left and the share of the mention quota
 * used. The other helpers turn the same data into whole days, a usage percent and the keyword
 * limit.
 */
package com.velteria.pandora.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Plan implements Parcelable {
    
    private static final int DAY_IN_SECOND = 60 * 60 * 24;
    private static final int DAY_REMAINING_EXPIRING = 15;
    private static final int DAY_REMAINING_IMMEDIATE_EXPIRING = 3;
    private static final double MENTION_QUOTA_EXPIRING = 0.7;
    private static final double MENTION_QUOTA_IMMEDIATE_EXPIRING = 0.9;

    /**
     * Constants are ordered by severity, so isAtLeast compares ordinals; e.g.
     * Expiring.isAtLeast(Active) is true.
     */
    public enum State {
        Active, Expiring, ImmediateExpiring, Expired;

        public boolean isAtLeast(State state) {
            return this.ordinal() >= state.ordinal();
        }

        public boolean isAt(State state) {
            return this == state;
        }
    }

    @SerializedName(value = "id") public long id;
    @SerializedName(value = "name") public String name;
    @SerializedName(value = "remaining") public long remaining;
    @SerializedName(value = "limitations") public List<NamedAttribute> limitations;

    public Plan() {
        this.limitations = new ArrayList<>();
    }

    public State getState() {
        NamedAttribute mentionQuota = NamedAttribute.getAttributeFrom(limitations, NamedAttribute.Key.MentionQuota);

        // Expired when no time remains or the mention quota's used value has reached its cap.
        if (remaining <= 0 || mentionQuota.value >= mentionQuota.cap)
            return State.Expired;
        // Outer test: at least 3 days and under 90% used, else ImmediateExpiring; inner test: at
        // least 15 days and under 70% used, else Expiring. Example: 10 days with 50 of 100 used
        // passes the outer test but fails the inner one, so the result is Expiring; 20 days with
        // 95 of 100 used gives ImmediateExpiring.
        if (remaining >= DAY_REMAINING_IMMEDIATE_EXPIRING * DAY_IN_SECOND && mentionQuota.value < MENTION_QUOTA_IMMEDIATE_EXPIRING * mentionQuota.cap)
            if (remaining >= DAY_REMAINING_EXPIRING * DAY_IN_SECOND && mentionQuota.value < MENTION_QUOTA_EXPIRING * mentionQuota.cap)
                return State.Active;
            else
                return State.Expiring;
        else
            return State.ImmediateExpiring;
    }

    public int getRemainingDays() {
        // Rounds up partial days, so 1 second left gives 1 day, a full day gives 1 and nothing left gives 0.
        return (int) Math.max((remaining + DAY_IN_SECOND - 1) / DAY_IN_SECOND, 0);
    }

    public int getMentionQuotaUsage() {
        // Reads the mention quota entry, where an unlimited cap counts as nothing used; for
        // example, 30 of 200 gives 15%.
        NamedAttribute mentionQuota = NamedAttribute.getAttributeFrom(limitations, NamedAttribute.Key.MentionQuota);
        // Multiplying by 100 before dividing keeps the integer percent from collapsing to 0; 1 of
        // 3 gives 33.
        return mentionQuota.cap == NamedAttribute.KEY_UNLIMITED ? 0 : (int) ((mentionQuota.value * 100) / mentionQuota.cap);
    }

    public NamedAttribute getKeywordQuota() {
        return NamedAttribute.getAttributeFrom(limitations, NamedAttribute.Key.KeywordQuota);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeLong(this.remaining);
        dest.writeTypedList(this.limitations);
    }

    protected Plan(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.remaining = in.readLong();
        this.limitations = in.createTypedArrayList(NamedAttribute.CREATOR);
    }

    public static final Parcelable.Creator<Plan> CREATOR = new Parcelable.Creator<Plan>() {
        @Override
        public Plan createFromParcel(Parcel source) {
            return new Plan(source);
        }

        @Override
        public Plan[] newArray(int size) {
            return new Plan[size];
        }
    };
}
