/*
 * Holds the view for one list row and caches its child views by id, so a recycled row can skip
 * repeated tree searches. The holder is stored as the row view's tag, and get recovers it from
 * there.
 */
package com.coder.kzxt.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds a row's view and the child views found in it, kept as the row's tag.
 */
public class ViewHolder {
	private final View convertView;
	private final SparseArray<View> views = new SparseArray<View>();

	private ViewHolder(View convertView) {
		this.convertView = convertView;
		// Setting the tag is what lets get find this holder again when the row view is recycled.
		convertView.setTag(this);
	}

	/**
	 * Inflates a new row without attaching it to the parent when there is no view to recycle.
	 * Otherwise it reuses the holder stored in the recycled view's tag.
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null) {
			return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
		}
		return (ViewHolder) convertView.getTag();
	}

	/**
	 * The first lookup of an id searches the row view; later lookups read the cached view from the
	 * SparseArray.
	 */
	public View findViewById(int id) {
		View view = views.get(id);
		if (view == null) {
			view = convertView.findViewById(id);
			views.put(id, view);
		}
		return view;
	}

	public View getConvertView() {
		return convertView;
	}
}
