/*
 * Holds what is shown for an item: a cover image, a highlighted headline, summary and body, and
 * labels. isDisplayable tells whether any of the four visual parts is set; labels alone do not
 * count. The parcel puts labels first, unlike the field order, and both parcel methods follow that
 * order.
 */
package com.velteria.pandora.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DisplayMaterials implements Parcelable{
	@SerializedName("cover_image")
	public Image coverImage;
	@SerializedName("headline")
	public HighlightedText headline;
	@SerializedName("summary")
	public HighlightedText summary;
	@SerializedName("body")
	public HighlightedText body;
	@SerializedName("labels")
	public List<Label> labels = null;
	public static final Parcelable.Creator<DisplayMaterials> CREATOR = new Parcelable.Creator<DisplayMaterials>(){
		@Override
		public DisplayMaterials createFromParcel(Parcel source){
			return new DisplayMaterials(source);
		}

		@Override
		public DisplayMaterials[] newArray(int size){
			return new DisplayMaterials[size];
		}
	};

	public DisplayMaterials(){
	}

	/**
	 * Labels are read first because writeToParcel writes them first; the read order must mirror
	 * the write order exactly.
	 */
	protected DisplayMaterials(Parcel in){
		this.labels = in.createTypedArrayList(Label.CREATOR);
		this.coverImage = in.readParcelable(Image.class.getClassLoader());
		this.headline = in.readParcelable(HighlightedText.class.getClassLoader());
		this.summary = in.readParcelable(HighlightedText.class.getClassLoader());
		this.body = in.readParcelable(HighlightedText.class.getClassLoader());
	}

	/**
	 * Wraps plain text as a summary without highlights, which alone makes the object displayable.
	 */
	public DisplayMaterials(String summary){
		this.summary = new HighlightedText(summary);
	}

	public boolean isDisplayable(){
		// An object with only labels set returns false.
		return this.coverImage != null || this.headline != null || this.summary != null || this.body != null;
	}

	@Override
	public int describeContents(){
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags){
		dest.writeTypedList(this.labels);
		dest.writeParcelable(this.coverImage, flags);
		dest.writeParcelable(this.headline, flags);
		dest.writeParcelable(this.summary, flags);
		dest.writeParcelable(this.body, flags);
	}
}
