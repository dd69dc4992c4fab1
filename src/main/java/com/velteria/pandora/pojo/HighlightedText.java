/*
 * Pairs a text with highlight spans, each giving a keyword with an int offset and length. Both
 * classes are filled from JSON keys and carried through parcels. Each class writes and reads its
 * fields in the same order.
 */
package com.velteria.pandora.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HighlightedText implements Parcelable{
	@SerializedName("text")
	public String text;
	@SerializedName("highlights")
	public List<Highlight> highlights;

	@Override
	public int describeContents(){
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags){
		dest.writeString(this.text);
		dest.writeTypedList(this.highlights);
	}

	public HighlightedText(){
	}

	/**
	 * Builds a text without highlights; the highlights list stays null, so users of it must allow
	 * for null.
	 */
	public HighlightedText(String text){
		this.text = text;
	}

	/**
	 * Reads the text before the highlights, matching writeToParcel.
	 */
	protected HighlightedText(Parcel in){
		this.text = in.readString();
		this.highlights = in.createTypedArrayList(Highlight.CREATOR);
	}

	public static final Parcelable.Creator<HighlightedText> CREATOR = new Parcelable.Creator<HighlightedText>(){
		@Override
		public HighlightedText createFromParcel(Parcel source){
			return new HighlightedText(source);
		}

		@Override
		public HighlightedText[] newArray(int size){
			return new HighlightedText[size];
		}
	};

	/**
	 * Static nested, so a Highlight can be created without an enclosing HighlightedText, as its
	 * CREATOR does.
	 */
	public static class Highlight implements Parcelable{
		@SerializedName("keyword")
		public String keyword;
		@SerializedName("offset")
		public int offset;
		@SerializedName("length")
		public int length;

		@Override
		public int describeContents(){
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags){
			dest.writeString(this.keyword);
			dest.writeInt(this.offset);
			dest.writeInt(this.length);
		}

		public Highlight(){
		}

		/**
		 * Reads keyword, offset, then length, the order writeToParcel uses.
		 */
		protected Highlight(Parcel in){
			this.keyword = in.readString();
			this.offset = in.readInt();
			this.length = in.readInt();
		}

		public static final Parcelable.Creator<Highlight> CREATOR = new Parcelable.Creator<Highlight>(){
			@Override
			public Highlight createFromParcel(Parcel source){
				return new Highlight(source);
			}

			@Override
			public Highlight[] newArray(int size){
				return new Highlight[size];
			}
		};
	}
}
