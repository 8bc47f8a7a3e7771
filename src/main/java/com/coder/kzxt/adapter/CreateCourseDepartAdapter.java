/*
 * Shows department names, each with an image that removes that department from the list when
 * tapped and then refreshes the rows. The list is the caller's own, so removal also changes the
 * caller's data.
 */
package com.coder.kzxt.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.coder.kzxt.entity.DepartmentBean;
import com.coder.shxy.activity.R;

import java.util.List;

public class CreateCourseDepartAdapter extends HolderBaseAdapter<DepartmentBean> {
	private Activity mContext;

	public CreateCourseDepartAdapter(Activity context,List<DepartmentBean> departmentData) {
		this.mContext = context;
		this.data = departmentData;
	}

	@Override
	public ViewHolder getViewHolder(View convertView, ViewGroup parent,
			int position) {
		ViewHolder mViewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.item_create_course_department);
		final ImageView img = (ImageView) mViewHolder.findViewById(R.id.image);
		final TextView text = (TextView) mViewHolder.findViewById(R.id.text);

		final DepartmentBean bean = data.get(position);
		text.setText(bean.getCategoryName());

		img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The contains check skips a second tap on a row whose bean was already removed,
				// so remove and refresh run only once per department.
				if(data.contains(bean)){
					data.remove(bean);
					notifyDataSetChanged();
				}
			}
		});

		return mViewHolder;
	}
}
