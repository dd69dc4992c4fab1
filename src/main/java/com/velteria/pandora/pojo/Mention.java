/*
 * Represents a mention with display materials, read and saved flags, rule metadata, content and
 * nested child mentions, filled from JSON and sent through Parcels. Mentions compare equal by id
 * alone. copy() makes a deep copy by writing the object, including its whole child tree, into a
 * Parcel and reading it back.
 */
package com.velteria.pandora.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Mention implements Parcelable {

    @SerializedName(value = "id") public long id;
    @SerializedName(value = "display_materials") public DisplayMaterials displayMaterials;
    @SerializedName(value = "marked_as_read") public boolean isRead;
    @SerializedName(value = "marked_as_saved") public boolean isSaved;
    @SerializedName(value = "meta") public Meta meta;
    @SerializedName(value = "content") public Content content;
    @SerializedName(value = "children") public List<Mention> children;

    /**
     * Wraps the Rule attached to this mention and parcels it as a nested Parcelable, null allowed.
     */
    public static class Meta implements Parcelable {
        @SerializedName(value = "rule") public Rule rule;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.rule, flags);
        }

        public Meta() {
        }

        protected Meta(Parcel in) {
            this.rule = in.readParcelable(Rule.class.getClassLoader());
        }

        public static final Creator<Meta> CREATOR = new Creator<Meta>() {
            @Override
            public Meta createFromParcel(Parcel source) {
                return new Meta(source);
            }

            @Override
            public Meta[] newArray(int size) {
                return new Meta[size];
            }
        };
    }

    /**
     * Only the id matters, so a copy with changed flags still equals the original.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Mention && ((Mention) obj).id == this.id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeParcelable(this.displayMaterials, flags);
        // Each boolean goes in as one byte, 1 for true, and reads back true for any non-zero byte.
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSaved ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.meta, flags);
        dest.writeParcelable(this.content, flags);
        // Children are written recursively through Mention's own writeToParcel; a null list reads
        // back null and an empty list reads back empty.
        dest.writeTypedList(this.children);
    }

    public Mention() {
    }

    public Mention(long id) {
        this.id = id;
    }

    /**
     * Builds a minimal mention with only an id and summary text; the other fields keep their
     * defaults.
     */
    public Mention(long id, String summary) {
        this.id = id;
        this.displayMaterials = new DisplayMaterials();
        this.displayMaterials.summary = new HighlightedText(summary);
    }

    protected Mention(Parcel in) {
        this.id = in.readLong();
        this.displayMaterials = in.readParcelable(DisplayMaterials.class.getClassLoader());
        this.isRead = in.readByte() != 0;
        this.isSaved = in.readByte() != 0;
        this.meta = in.readParcelable(Meta.class.getClassLoader());
        this.content = in.readParcelable(Content.class.getClassLoader());
        this.children = in.createTypedArrayList(Mention.CREATOR);
    }

    public Mention copy() {
        // After writing, the position must be rewound to 0 or the read would start past the data;
        // recycle returns the pooled parcel once the copy is built.
        Parcel parcel = Parcel.obtain();
        this.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Mention mention = CREATOR.createFromParcel(parcel);
        parcel.recycle();

        return mention;
    }

    public boolean isDisplayable() {
        // A mention without display materials is never displayable; otherwise DisplayMaterials
        // decides.
        return displayMaterials != null && displayMaterials.isDisplayable();
    }

    public static final Creator<Mention> CREATOR = new Creator<Mention>() {
        @Override
        public Mention createFromParcel(Parcel source) {
            return new Mention(source);
        }

        @Override
        public Mention[] newArray(int size) {
            return new Mention[size];
        }
    };

}
