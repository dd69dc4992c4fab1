/*
 * Represents a named filter and the query parameters it applies. Factory methods build system
 * filters: one for saved items and one default inbox, each with a fixed negative id, and one
 * scoped to a single source, whose id is the source id. Params holds terms, dates, sources, labels
 * and the read and saved flags, counts them and turns them into a string query map. Both classes
 * travel through parcels, and copy uses a parcel round trip to get a deep copy.
 */
package com.velteria.pandora.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class Filter implements Parcelable{
	/**
	 * Both ids are negative, so these filters never pass isUpdatable, which needs a positive id.
	 */
	public static final long SAVED_FILTER_ID = -1;
	public static final long DEFAULT_FILTER_ID = -2;
	public long id;
	public String name;
	public boolean is_system_generated;
	public boolean markedAsDeleted;
	public Params conditions;
	public static final Parcelable.Creator<Filter> CREATOR = new Parcelable.Creator<Filter>(){
		@Override
		public Filter createFromParcel(Parcel source){
			return new Filter(source);
		}

		@Override
		public Filter[] newArray(int size){
			return new Filter[size];
		}
	};

	public static Filter savedInbox(){
		// The name is a fixed display string. marked_as_saved is private to Params but reachable
		// here because Params is nested in Filter.
		Filter filter = new Filter(SAVED_FILTER_ID, "ذخیره شده");
		filter.is_system_generated = true;
		filter.conditions.marked_as_saved = true;
		return filter;
	}

	public static Filter defaultInbox(){
		Filter filter = new Filter(DEFAULT_FILTER_ID, "All");
		filter.is_system_generated = true;
		return filter;
	}

	public static Filter sourceHistory(Source source){
		// The filter takes the source's id, so equals treats it as the same filter as any other
		// filter with that id.
		Filter filter = new Filter(source.id, source.name);
		// The single-source list is immutable; clear replaces it rather than changing it.
		filter.conditions.sources = Collections.singletonList(source);
		filter.is_system_generated = true;
		return filter;
	}

	public Filter(){
		conditions = new Params();
	}

	public Filter(long id, String name){
		// Chains to the no-arg constructor first so conditions is set for every new filter.
		this();
		this.id = id;
		this.name = name;
	}

	@Override
	public boolean equals(Object obj){
		// Equality uses the id only; name and conditions are ignored.
		return obj instanceof Filter && this.id == ((Filter) obj).id;
	}

	// Deep copy through a parcel round trip
	public Filter copy(){
		// The round trip writes, rewinds to position 0 so reading starts at the first byte
		// written, reads, then recycles the parcel.
		Parcel parcel = Parcel.obtain();
		writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Filter copy = CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	/**
	 * Resets every condition except marked_as_saved and returns this so calls can be chained.
	 */
	public Filter clear(){
		conditions.terms = new ArrayList<>();
		conditions.not_terms = new ArrayList<>();
		conditions.datetime_start = null;
		conditions.datetime_end = null;
		conditions.sources = new ArrayList<>();
		conditions.labels = new ArrayList<>();
		conditions.marked_as_read = false;
		return this;
	}

	public boolean isUpdatable(){
		// The saved-items filter (id -1) gives false, as does any system filter; a user filter
		// with id 12 gives true.
		return !is_system_generated && id > 0;
	}

	public int getConditionCount(){
		// Gives 0 when conditions is null, as after a parcel that held null conditions.
		return conditions != null ? conditions.getCount() : 0;
	}

	@Override
	public int describeContents(){
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags){
		dest.writeLong(id);
		dest.writeString(name);
		dest.writeByte(is_system_generated ? (byte) 1 : 0);
		// Conditions sit between the two flag bytes, and the parcel constructor reads them back at
		// the same spot.
		dest.writeParcelable(conditions, flags);
		dest.writeByte(markedAsDeleted ? (byte) 1 : 0);
	}

	protected Filter(Parcel in){
		id = in.readLong();
		name = in.readString();
		is_system_generated = in.readByte() != 0;
		conditions = in.readParcelable(Params.class.getClassLoader());
		markedAsDeleted = in.readByte() != 0;
	}

	public static class Params implements Parcelable{
		public List<String> terms;
		public List<String> not_terms;
		public String datetime_start;
		public String datetime_end;
		public List<Source> sources;
		public List<Label> labels;
		public boolean marked_as_read;
		private boolean marked_as_saved;

		public Params(){
			terms = new ArrayList<>();
			not_terms = new ArrayList<>();
			sources = new ArrayList<>();
			labels = new ArrayList<>();
		}

		public int getCount(){
			// Counts each date bound and the read flag as one, plus every list entry; two terms,
			// one source and a start date give 4. marked_as_saved is not counted. Unlike
			// toQueryMap, this needs all four lists to be non-null.
			return (!TextUtils.isEmpty(datetime_start) ? 1 : 0) +
					(!TextUtils.isEmpty(datetime_end) ? 1 : 0) +
					(marked_as_read ? 1 : 0) +
					terms.size() + not_terms.size() + sources.size() + labels.size();
		}

		/**
		 * Only non-empty values become entries. Lists are joined with commas, with sources and
		 * labels given by id; terms a and b with sources 3 and 7 give terms=a,b and sources=3,7.
		 */
		public HashMap<String, String> toQueryMap(){
			HashMap<String, String> map = new HashMap<>();

			if (terms != null && !terms.isEmpty()){
				map.put("terms", TextUtils.join(",", terms));
			}

			if (not_terms != null && !not_terms.isEmpty()){
				map.put("not_terms", TextUtils.join(",", not_terms));
			}

			if (!TextUtils.isEmpty(datetime_start)){
				map.put("datetime_start", datetime_start);
			}

			if (!TextUtils.isEmpty(datetime_end)){
				map.put("datetime_end", datetime_end);
			}

			if (sources != null && !sources.isEmpty()){
				List<Long> sourceIDs = new ArrayList<>(sources.size());
				for (Source source : sources){
					sourceIDs.add(source.id);
				}
				map.put("sources", TextUtils.join(",", sourceIDs));
			}

			if (labels != null && !labels.isEmpty()){
				List<Long> labelIDs = new ArrayList<>(labels.size());
				for (Label label : labels){
					labelIDs.add(label.id);
				}
				map.put("labels", TextUtils.join(",", labelIDs));
			}

			if (marked_as_read){
				// Flags are added only when true, as the string true, so false is sent by leaving
				// the key out.
				map.put("marked_as_read", ((Boolean) marked_as_read).toString());
			}

			if (marked_as_saved){
				map.put("marked_as_saved", ((Boolean) marked_as_saved).toString());
			}

			return map;
		}

		@Override
		public int describeContents(){
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags){
			dest.writeStringList(this.terms);
			dest.writeStringList(this.not_terms);
			dest.writeString(this.datetime_start);
			dest.writeString(this.datetime_end);
			dest.writeTypedList(this.sources);
			dest.writeTypedList(this.labels);
			// Each boolean takes one byte, 1 for true, and is read back as true for any non-zero
			// byte.
			dest.writeByte(this.marked_as_read ? (byte) 1 : 0);
			dest.writeByte(this.marked_as_saved ? (byte) 1 : 0);
		}

		protected Params(Parcel in){
			// Read back in write order: the two term lists, both dates, sources, labels, then the
			// two flags.
			this.terms = in.createStringArrayList();
			this.not_terms = in.createStringArrayList();
			this.datetime_start = in.readString();
			this.datetime_end = in.readString();
			this.sources = in.createTypedArrayList(Source.CREATOR);
			this.labels = in.createTypedArrayList(Label.CREATOR);
			this.marked_as_read = in.readByte() != 0;
			this.marked_as_saved = in.readByte() != 0;
		}

		public static final Parcelable.Creator<Params> CREATOR = new Parcelable.Creator<Params>(){
			@Override
			public Params createFromParcel(Parcel source){
				return new Params(source);
			}

			@Override
			public Params[] newArray(int size){
				return new Params[size];
			}
		};
	}

}
