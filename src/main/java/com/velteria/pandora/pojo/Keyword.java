/*
 * Models a search keyword: one main phrase plus lists of required and excluded phrases, mapped to
 * JSON and passable through Parcels. Identity rests on a local id that Gson skips but parcels and
 * clone keep, so equality survives copying. New instances draw ids from a shared clock-based
 * counter.
 */
package com.velteria.pandora.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Keyword implements Parcelable {

    /**
     * Marked transient, so Gson neither writes nor reads it; only the parcel methods and clone
     * carry it over.
     */
    protected transient long id;
    @SerializedName(value = "main_phrase") private Phrase main;
    @SerializedName(value = "required_phrases") public List<Phrase> requireds;
    @SerializedName(value = "excluded_phrases") public List<Phrase> excludes;

    /**
     * Compares ids only, so two keywords with different phrases but the same id are equal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Keyword && this.id == ((Keyword) obj).id;
    }

    /**
     * Last id handed out, shared by all instances; for example a clock reading of 1000 with lastId
     * already 1000 yields 1001.
     */
    private static long lastId;

    public Keyword() {
        // The creation time in milliseconds is the default id, one past the last one when it repeats.
        id = lastId = Math.max(System.currentTimeMillis(), lastId + 1);
        main = new Phrase();
        // The main phrase defaults to prefix matching, unlike Phrase's own default of exact.
        main.alg = Phrase.MatchAlg.from_start;
        requireds = new ArrayList<>();
        excludes = new ArrayList<>();
    }

    public Keyword(String text) {
        this();

        main.text = text;
    }

    public Keyword(long id, String text) {
        this();

        // this() has already advanced lastId, so the id it drew is replaced and simply skipped.
        this.id = id;
        main.text = text;
    }

    public String getMainText() {
        return main.text;
    }

    public boolean isMainExactMatch() {
        return main.alg == Phrase.MatchAlg.exact;
    }

    public boolean isMainEmpty() {
        // Null, empty and whitespace-only text all count as empty.
        return main.text == null || main.text.trim().length() == 0;
    }

    public void setMain(String text, boolean isDirectMatch) {
        main.text = text;
        // true selects exact matching, false selects from_start.
        main.alg = isDirectMatch ? Phrase.MatchAlg.exact : Phrase.MatchAlg.from_start;
    }

    @Override
    public Keyword clone() {
        // new Keyword() draws an id from the counter, which the next line overwrites with this
        // keyword's id.
        Keyword k = new Keyword();
        k.id = id;
        k.main = new Phrase(this.main.text, this.main.alg);
        // The lists are new, but the Phrase objects in them are shared with the original, so
        // editing a phrase in place affects both.
        k.requireds = new ArrayList<>(requireds);
        k.excludes = new ArrayList<>(excludes);

        return k;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeParcelable(this.main, flags);
        dest.writeList(this.requireds);
        dest.writeList(this.excludes);
    }

    /**
     * Does not call this(), so unparcelling keeps the written id and leaves lastId unchanged.
     */
    protected Keyword(Parcel in) {
        this.id = in.readLong();
        this.main = in.readParcelable(Phrase.class.getClassLoader());
        this.requireds = new ArrayList<>();
        in.readList(this.requireds, Phrase.class.getClassLoader());
        this.excludes = new ArrayList<>();
        in.readList(this.excludes, Phrase.class.getClassLoader());
    }

    public static final Creator<Keyword> CREATOR = new Creator<Keyword>() {
        @Override
        public Keyword createFromParcel(Parcel source) {
            return new Keyword(source);
        }

        @Override
        public Keyword[] newArray(int size) {
            return new Keyword[size];
        }
    };
}
