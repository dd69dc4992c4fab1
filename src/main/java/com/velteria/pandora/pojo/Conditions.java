/*
 * Groups keyword patterns, media and blocked sources as three lists, mapped from JSON keys by Gson
 * and carried across Android parcels. writeToParcel and the parcel constructor must keep the order
 * keywords, media, blocked sources, because a parcel is read back strictly in sequence.
 */
package com.velteria.pandora.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Conditions implements Parcelable{
    @SerializedName("patterns")
    public List<Keyword> keywords;
    @SerializedName("media")
    public List<Platform.Medium> media;
    @SerializedName("blocked_sources")
    public List<Source> blocked_sources;

    /**
     * Starts with empty lists so callers can add items without null checks.
     */
    public Conditions(){
        this.keywords = new ArrayList<>();
        this.media = new ArrayList<>();
        this.blocked_sources = new ArrayList<>();
    }

    @Override
    public int describeContents(){
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        dest.writeTypedList(this.keywords);
        dest.writeTypedList(this.media);
        dest.writeTypedList(this.blocked_sources);
    }

    protected Conditions(Parcel in){
        // Reads the lists in the exact order writeToParcel wrote them; swapping two would rebuild
        // items with the wrong creator.
        this.keywords = in.createTypedArrayList(Keyword.CREATOR);
        this.media = in.createTypedArrayList(Platform.Medium.CREATOR);
        this.blocked_sources = in.createTypedArrayList(Source.CREATOR);
    }

    public static final Parcelable.Creator<Conditions> CREATOR = new Parcelable.Creator<Conditions>(){
        @Override
        public Conditions createFromParcel(Parcel source){
            return new Conditions(source);
        }

        @Override
        public Conditions[] newArray(int size){
            return new Conditions[size];
        }
    };
}
