/*
 * Binds each teaching class into a row with its image, name, creator, learner count and status,
 * and wires five management entries that open screens for that class. Work and test management
 * start plain activities with course id, class id and public-course flag. Student, attendance and
 * other management use startActivityForResult with request code 1000, so the hosting Activity
 * receives their results. Every listener closes over the row's bean, so each tap acts on the class
 * shown in that row.
 */
package com.coder.kzxt.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.coder.kzxt.activity.OtherManageActivity;
import com.coder.kzxt.activity.SignManageActivity;
import com.coder.kzxt.activity.StudentManageActivity;
import com.coder.kzxt.activity.TestManageActivity;
import com.coder.kzxt.activity.WorkManageActivity;
import com.coder.kzxt.entity.CourseClassBean;
import com.coder.kzxt.utils.PublicUtils;
import com.coder.shxy.activity.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseDetailAdapter extends HolderBaseAdapter<CourseClassBean> {
	/**
	 * Kept as an Activity rather than a Context because startActivityForResult is only available
	 * on Activity.
	 */
	private Activity mContext;

	public CourseDetailAdapter(Activity context,List<CourseClassBean> courseClassList) {
		this.mContext = context;
		// The caller's list is stored by reference, so changes the caller makes show after
		// notifyDataSetChanged.
		this.data = courseClassList;
	}

	@Override
	public ViewHolder getViewHolder(View convertView, ViewGroup parent, int position) {
		ViewHolder mViewHolder = ViewHolder.get(mContext, convertView, parent,R.layout.item_course_detail);
		final ImageView class_img = (ImageView) mViewHolder.findViewById(R.id.class_img);
		final TextView course_detail_class_name  = (TextView) mViewHolder.findViewById(R.id.class_name);
		final TextView course_detail_class_status  = (TextView) mViewHolder.findViewById(R.id.class_status);
		final TextView course_detail_class_teacher  = (TextView) mViewHolder.findViewById(R.id.class_teacher);
		final TextView course_detail_class_study_num  = (TextView) mViewHolder.findViewById(R.id.class_learner_number);
		final TextView work_management  = (TextView) mViewHolder.findViewById(R.id.work_management);
		final TextView test_page_management  = (TextView) mViewHolder.findViewById(R.id.test_page_management);
		final TextView student_management  = (TextView) mViewHolder.findViewById(R.id.student_management);
		final TextView sign_management  = (TextView) mViewHolder.findViewById(R.id.sign_management);
		final RelativeLayout other_management = (RelativeLayout) mViewHolder.findViewById(R.id.other_management);

		final CourseClassBean bean = data.get(position);
		PublicUtils.SetClassImage(class_img,bean.getId());
		course_detail_class_name.setText(bean.getClassName());
		course_detail_class_teacher.setText("创建者: "+bean.getTeachersName());
		course_detail_class_study_num.setText(bean.getClassNum() + "人");
		// Status is trimmed before use, so getStatus must not return null for any class.
		PublicUtils.setTeachingClassStatus(course_detail_class_status, bean.getStatus().trim());
		// A class id of 0 hides the other-management entry; both branches set visibility so a
		// reused row view does not keep the previous row's state.
		if (bean.getId() == 0) {
			other_management.setVisibility(View.GONE);
		}else{
			other_management.setVisibility(View.VISIBLE);
		}

		/**
		 * 作业管理
		 */
		work_management.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,WorkManageActivity.class);
				intent.putExtra("courseId",bean.getCourseId());
				intent.putExtra("classId",bean.getId());
				intent.putExtra("publicCourse",bean.getPublicCourse());
				mContext.startActivity(intent);
			}
		});
		/**
		 * 试卷管理
		 */
		test_page_management.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, TestManageActivity.class);
				intent.putExtra("courseId", bean.getCourseId());
				intent.putExtra("classId", bean.getId());
				intent.putExtra("publicCourse", bean.getPublicCourse());
				mContext.startActivity(intent);
			}
		});
		/**
		 * 学员管理
		 */
		student_management.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copies the whole list and then removes the tapped class, so the target screen
				// gets every other class; with classes A, B, C, tapping B sends [A, C] and leaves
				// the adapter's own list unchanged.
				List<CourseClassBean> courseClassList = new ArrayList<>();
				courseClassList.addAll(data);
				courseClassList.remove(bean);
				Intent intent = new Intent(mContext,StudentManageActivity.class);
				intent.putExtra("courseId",bean.getCourseId());
				intent.putExtra("classId",bean.getId());
				// The ArrayList is Serializable, which makes the cast valid for the extra.
				intent.putExtra("arrayList",(Serializable) courseClassList);
				intent.putExtra("publicCourse",bean.getPublicCourse());
				// The same request code 1000 is used by all three result-returning entries, so the
				// Activity cannot tell them apart by code alone.
				mContext.startActivityForResult(intent,1000);
			}
		});
		/**
		 * 考勤管理
		 */
		sign_management.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The learner count is a string: "0" or " 0 " shows the toast and opens nothing,
				// while any other text, even "00", opens the attendance screen.
				if (bean.getClassNum().trim().equals("0")){
					Toast.makeText(mContext,"该班级暂无学员!",Toast.LENGTH_LONG).show();
				}else {
					Intent intent = new Intent(mContext, SignManageActivity.class);
					// Passing the whole bean compiles only because CourseClassBean is Serializable
					// or Parcelable.
					intent.putExtra("bean",bean);
					mContext.startActivityForResult(intent, 1000);
				}
			}
		});
		/**
		 * 其他管理
		 */
		other_management.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,OtherManageActivity.class);
				intent.putExtra("bean",bean);
				mContext.startActivityForResult(intent, 1000);
			}
		});
		return mViewHolder;
	}
}
