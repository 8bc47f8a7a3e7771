/*
 * Base adapter that serves rows from a list and builds each row's view through a subclass's
 * ViewHolder.
 */
package com.coder.kzxt.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * An adapter over a list whose rows are built through a {@link ViewHolder}.
 */
public abstract class HolderBaseAdapter<T> extends BaseAdapter {
	/**
	 * The list is not created here; a subclass must assign it before the adapter is asked for its
	 * count.
	 */
	protected List<T> data;

	public abstract ViewHolder getViewHolder(View convertView, ViewGroup parent, int position);

	/**
	 * Only appends; the caller must call notifyDataSetChanged for the list to show the new item.
	 */
	public void addData(T item) {
		data.add(item);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so ids are not stable across inserts.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getViewHolder(convertView, parent, position).getConvertView();
	}
}
