/*
 * Represents one named plan limit, a cap plus the amount used, keyed by an enum whose constants
 * map to JSON names. A cap of 0 means unlimited, and getRemaining then reports the sentinel 999.
 * getAttributeFrom finds a limit by key in a list and falls back to an empty attribute.
 */
package com.velteria.pandora.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NamedAttribute implements Parcelable {

    public static final int VALUE_UNLIMITED = 999;
    public static final int KEY_UNLIMITED = 0;

    public enum Key {
        @SerializedName(value = "inbox_initialization_delay") InboxInitDelay,
        @SerializedName(value = "inbox_update_interval") InboxUpdateInterval,
        @SerializedName(value = "mention_longevity")MentionLongevity,
        @SerializedName(value = "mention_quota") MentionQuota,
        @SerializedName(value = "keyword_quota") KeywordQuota
    }

    public Key name;
    public String label;
    public long cap;
    public long value;

    public NamedAttribute() {
    }

    public NamedAttribute(Key key, long cap, long value) {
        this.name = key;
        // The label is the Java constant name, e.g. "MentionQuota", not the JSON name
        // "mention_quota".
        this.label = key.toString();
        this.cap = cap;
        this.value = value;
    }

    public static NamedAttribute getAttributeFrom(List<NamedAttribute> attributes, Key key) {
        for (NamedAttribute k: attributes)
            if (k.name != null && k.name.equals(key))
                return k;

        // No match yields a fresh attribute with a null name and cap and value 0, which
        // getRemaining treats as unlimited.
        return new NamedAttribute();
    }

    public long getRemaining(){
        // Example: cap 100 and value 30 give 70; cap 100 and value 130 give 0; cap 0 gives 999
        // whatever the value.
        return this.cap == KEY_UNLIMITED ?
                VALUE_UNLIMITED :
                Math.max(this.cap - this.value, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The key is stored by ordinal, -1 for null, so reordering Key's constants changes how
        // parceled data decodes.
        dest.writeInt(this.name == null ? -1 : this.name.ordinal());
        dest.writeString(this.label);
        dest.writeLong(this.cap);
        dest.writeLong(this.value);
    }

    protected NamedAttribute(Parcel in) {
        int tmpName = in.readInt();
        this.name = tmpName == -1 ? null : Key.values()[tmpName];
        this.label = in.readString();
        this.cap = in.readLong();
        this.value = in.readLong();
    }

    public static final Creator<NamedAttribute> CREATOR = new Creator<NamedAttribute>() {
        @Override
        public NamedAttribute createFromParcel(Parcel source) {
            return new NamedAttribute(source);
        }

        @Override
        public NamedAttribute[] newArray(int size) {
            return new NamedAttribute[size];
        }
    };
}
