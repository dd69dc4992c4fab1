/*
 * Wraps a list with from, to and total counters. The list-taking constructors set total and to to
 * the item count and leave from at zero. Equality compares only the lists.
 */
package com.velteria.pandora.pojo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Collection<T>{
	public int from;
	public int to;
	public int total;

	public List<T> list;

	public Collection()
	{
		this.list = new ArrayList<>();
	}

	public Collection(T item)
	{
		// The single-item list is immutable, so adding to it later throws.
		this.list = Collections.singletonList(item);
		this.total = 1;
		this.to = total;
	}

	public Collection(List<T> list)
	{
		// The caller's list is copied, so later changes to it do not show here.
		this.list = new ArrayList<>(list);
		this.total = list.size();
		this.to = total;
	}

	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof Collection && ((Collection) obj).list.equals(list);
	}

	public boolean isEmpty()
	{
		// A null list counts as empty, so isEmpty and hasItems always give opposite answers.
		return list == null || list.isEmpty();
	}

	public boolean hasItems()
	{
		return !(list == null || list.isEmpty());
	}

	public int getCount()
	{
		return list != null ? list.size() : 0;
	}

	public List<T> cloneList()
	{
		// Returns null rather than an empty list when there is no list.
		return list != null ? new ArrayList<>(list) : null;
	}
}
