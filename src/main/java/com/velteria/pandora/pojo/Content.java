/*
 * Describes one content item: id, publish and entrance timestamps, mime types, uri and source. The
 * fields are filled from the JSON keys given and passed through parcels field by field.
 */
package com.velteria.pandora.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Content implements Parcelable{
    @SerializedName("id")
    public long id;
    @SerializedName("publish_ts")
    public String publishTs;
    @SerializedName("entrance_ts")
    public String entranceTs;
    @SerializedName("mime")
    public List<String> mime;
    @SerializedName("uri")
    public String uri;
    @SerializedName("source")
    public Source source;

    @Override
    public int describeContents(){
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        dest.writeLong(this.id);
        dest.writeString(this.publishTs);
        dest.writeString(this.entranceTs);
        dest.writeStringList(this.mime);
        dest.writeString(this.uri);
        dest.writeParcelable(this.source, flags);
    }

    public Content(){
    }

    /**
     * Builds an item that carries only a uri, leaving id at zero and the other fields null.
     */
    public Content(String uri){
        this.uri = uri;
    }

    /**
     * Fields are read in the same order writeToParcel writes them; a new field has to go at the
     * same position in both methods.
     */
    protected Content(Parcel in){
        this.id = in.readLong();
        this.publishTs = in.readString();
        this.entranceTs = in.readString();
        this.mime = in.createStringArrayList();
        this.uri = in.readString();
        // The Source class loader lets the nested parcelable be rebuilt from the parcel.
        this.source = in.readParcelable(Source.class.getClassLoader());
    }

    public static final Parcelable.Creator<Content> CREATOR = new Parcelable.Creator<Content>(){
        @Override
        public Content createFromParcel(Parcel source){
            return new Content(source);
        }

        @Override
        public Content[] newArray(int size){
            return new Content[size];
        }
    };
}
