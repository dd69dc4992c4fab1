/*
 * Describes an inbox: id, name, status, update timing, the meta stored under the mentions key, and
 * a rule. The server gives the seconds left until the next update and the update interval. The
 * object records its own creation time in seconds, so getUpdateRemainingTime can count down and
 * move on by whole intervals once that point has passed. Parcels carry every field, creationTime
 * included, so the countdown survives a round trip.
 */
package com.velteria.pandora.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.newsbox.app.R;

public class Inbox implements Parcelable{
    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("status")
    public Status status;
    @SerializedName("time_remaining_until_update")
    public long remainingTime;
    @SerializedName("inbox_update_interval")
    public long updateInterval;
    @SerializedName("mentions")
    public InboxMeta meta;
    @SerializedName("rule")
    public Rule rule;

    /**
     * Used as the interval, in seconds, when the server sends zero or a negative value.
     */
    public static final long UPDATE_INTERVAL_LOWER_LIMIT = 30;
    /**
     * Only the no-arg constructor sets it; the constructors taking an id leave it at 0.
     */
    private long creationTime;

    public Inbox(){
        creationTime = System.currentTimeMillis() / 1000;
    }

    /**
     * Leaves status null and every timing field at 0.
     */
    public Inbox(long id){
        this.id = id;
    }

    public Inbox(long id, String name){
        this.id = id;
        this.name = name;

        this.status = Status.initialized;
    }

    // Moves on by whole update intervals until the next update lies in the future
    public long getUpdateRemainingTime(){
        // Created at 1000 s with remainingTime 60, this gives 30 at 1030 s. At 1100 s it gives
        // -40, so the loop moves the base on by an interval of 30 twice, to 1060, and returns 20.
        // creationTime itself is changed by the loop.
        long remaining = creationTime + remainingTime - System.currentTimeMillis() / 1000;

        // getUpdateInterval is always positive, so each pass raises remaining and the loop ends.
        while (remaining <= 0){
            creationTime += getUpdateInterval();
            remaining = creationTime + remainingTime - System.currentTimeMillis() / 1000;
        }

        return remaining;
    }

    public long getUpdateInterval(){
        return updateInterval > 0 ? updateInterval : UPDATE_INTERVAL_LOWER_LIMIT;
    }

    @Override
    public int describeContents(){
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        dest.writeLong(this.id);
        dest.writeString(this.name);
        // Status is stored as its ordinal, or -1 for null.
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeLong(this.remainingTime);
        dest.writeLong(this.updateInterval);
        dest.writeParcelable(this.meta, flags);
        dest.writeParcelable(this.rule, flags);
        dest.writeLong(this.creationTime);
    }

    protected Inbox(Parcel in){
        this.id = in.readLong();
        this.name = in.readString();
        int tmpStatus = in.readInt();
        // An ordinal is turned back into a constant by position, so a parcel is read correctly
        // only while the enum order stays the same.
        this.status = tmpStatus == -1 ? null : Status.values()[tmpStatus];
        this.remainingTime = in.readLong();
        this.updateInterval = in.readLong();
        this.meta = in.readParcelable(InboxMeta.class.getClassLoader());
        this.rule = in.readParcelable(Rule.class.getClassLoader());
        this.creationTime = in.readLong();
    }

    public static final Parcelable.Creator<Inbox> CREATOR = new Parcelable.Creator<Inbox>(){
        @Override
        public Inbox createFromParcel(Parcel source){
            return new Inbox(source);
        }

        @Override
        public Inbox[] newArray(int size){
            return new Inbox[size];
        }
    };

    /**
     * Declaration order sets the ordinals written to parcels. Each status carries a title string
     * resource.
     */
    public enum Status{
        initialize_pending(R.string.inbox_status_initializing_pending),
        initializing(R.string.inbox_status_initializing),
        initialized(R.string.inbox_status_initialized),
        locked(R.string.inbox_status_locked);

        private int mTitleResId;

        Status(int titleResId){
            this.mTitleResId = titleResId;
        }

        public int getTitleResId(){
            return mTitleResId;
        }

        public boolean isInitializing(){
            // Both the pending and the running state count as initializing.
            return this == initialize_pending || this == initializing;
        }

        public boolean isInitialized(){
            return this == initialized;
        }

        public boolean isLocked(){
            return this == locked;
        }
    }
}
