/*
 * Displays one image for each DepartmentBean in the given list, loading it through the Universal
 * Image Loader singleton with the header display options. The list is stored by reference from the
 * caller.
 */
package com.coder.kzxt.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.coder.kzxt.entity.DepartmentBean;
import com.coder.kzxt.utils.ImageLoaderOptions;
import com.coder.shxy.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CreateCourseSelectBackAdapter extends HolderBaseAdapter<DepartmentBean> {
	private Activity mContext;

	public CreateCourseSelectBackAdapter(Activity context,List<DepartmentBean> departmentData) {
		this.mContext = context;
		this.data = departmentData;
	}

	@Override
	public ViewHolder getViewHolder(View convertView, ViewGroup parent,
			int position) {
		ViewHolder mViewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.item_image);
		final ImageView image = (ImageView) mViewHolder.findViewById(R.id.image);

		final DepartmentBean bean = data.get(position);
		// The image address is read from getCategoryName, so for these beans that field must hold
		// a URI the loader can fetch.
		ImageLoader.getInstance().displayImage(bean.getCategoryName(), image, ImageLoaderOptions.headerOptions);

		return mViewHolder;
	}
}
