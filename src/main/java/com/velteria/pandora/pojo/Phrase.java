/*
 * Models a text phrase with a match algorithm, exact or from_start, mapped to JSON and passable
 * through Parcels.
 */
package com.velteria.pandora.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Phrase implements Parcelable {

    public enum MatchAlg {exact, from_start}

    @SerializedName(value = "phrase_text") public String text;
    @SerializedName(value = "match_algorithm") public MatchAlg alg;

    @Override
    public boolean equals(Object obj) {
        // Compares text only, so the same text with different algorithms counts as equal.
        return obj instanceof Phrase && ((Phrase) obj).text.equals(this.text);
    }

    public Phrase() {
        // Plain construction defaults to exact matching; the two-argument constructor takes the
        // algorithm as given, null included.
        this.alg = MatchAlg.exact;
    }

    public Phrase(String text) {
        this();
        this.text = text;
    }

    public Phrase(String text, MatchAlg alg) {
        this.text = text;
        this.alg = alg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        // The algorithm is stored by ordinal with -1 for null, so MatchAlg's constant order must
        // stay fixed for written data to decode.
        dest.writeInt(this.alg == null ? -1 : this.alg.ordinal());
    }

    protected Phrase(Parcel in) {
        this.text = in.readString();
        int tmpAlg = in.readInt();
        this.alg = tmpAlg == -1 ? null : MatchAlg.values()[tmpAlg];
    }

    public static final Creator<Phrase> CREATOR = new Creator<Phrase>() {
        @Override
        public Phrase createFromParcel(Parcel source) {
            return new Phrase(source);
        }

        @Override
        public Phrase[] newArray(int size) {
            return new Phrase[size];
        }
    };
}
