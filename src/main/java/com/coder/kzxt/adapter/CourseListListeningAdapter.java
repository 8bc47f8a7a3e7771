/*
 * Renders course rows with title, price label, lesson count and cover image, and opens the video
 * playing screen when a row is tapped. The price decides the label: an empty price shows a green
 * "免费", any other value shows the amount in red. Cover images go through the Universal Image
 * Loader singleton with the course display options. getView(int) builds a single bound row without
 * a list parent.
 */
package com.coder.kzxt.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.coder.kzxt.activity.VideoViewPlayingActivity;
import com.coder.kzxt.entity.MyCourseBean;
import com.coder.kzxt.utils.ImageLoaderOptions;
import com.coder.kzxt.utils.PublicUtils;
import com.coder.shxy.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CourseListListeningAdapter extends HolderBaseAdapter<MyCourseBean>{
	
	/**
	 * Fetched once in the constructor and reused for every row.
	 */
	private ImageLoader imageLoader;
	private Activity mContext;
	
	public CourseListListeningAdapter(Activity context, List<MyCourseBean> list) {
		this.mContext = context;
		this.data = list;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public ViewHolder getViewHolder(View convertView, ViewGroup parent, int position) {
		ViewHolder mViewHolder = ViewHolder.get(mContext, convertView, parent,
				R.layout.item_course);
		final TextView course_name_text = (TextView) mViewHolder.findViewById(R.id.course_name_text);
		final ImageView course_img = (ImageView) mViewHolder.findViewById(R.id.course_img);
		TextView study_money = (TextView) mViewHolder.findViewById(R.id.study_money);
		final TextView study_time = (TextView) mViewHolder.findViewById(R.id.study_time);

		final MyCourseBean bean = data.get(position);
		course_name_text.setText(bean.getTitle());
		// Emptiness is judged by PublicUtils.IsEmpty; a price of "20" becomes "¥ 20" in red.
		if(PublicUtils.IsEmpty(bean.getPrice())){
			study_money.setText("免费");
			study_money.setTextColor(mContext.getResources().getColor(R.color.font_green));
		}else{
			study_money.setText("¥ " + bean.getPrice());
			study_money.setTextColor(mContext.getResources().getColor(R.color.font_red));
		}
		// The lesson count is concatenated as is, so 12 shows "12 课时".
		study_time.setText(bean.getLessonNum()+" 课时");

		imageLoader.displayImage(bean.getPic(), course_img, ImageLoaderOptions.courseOptions);
		// The listener is attached to the row's root view, so tapping anywhere on the row opens
		// playback; each bind replaces the previous listener.
		mViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, VideoViewPlayingActivity.class);
				intent.putExtra("flag", "online");
				// The course id travels under the key "treeid" and the title under "tree_name".
				intent.putExtra("treeid", bean.getCourseId());
				intent.putExtra("tree_name",bean.getTitle());
				intent.putExtra("pic",bean.getPic());
				intent.putExtra("publicCourse",bean.getPublicCourse());
				mContext.startActivity(intent);
			}
		});
		return mViewHolder;
	}
	
	/**
	 * Passes null for both the convertView and the parent, so a new row is built for the given
	 * position each call.
	 */
	public View getView(int position){
		return getViewHolder(null, null, position).getConvertView();
	}
}
