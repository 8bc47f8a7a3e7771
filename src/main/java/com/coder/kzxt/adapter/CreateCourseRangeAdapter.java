/*
 * Lists three fixed choices, either access-range options or pricing options, as chosen by setType,
 * and shows a check image on rows whose BaseString is marked selected. The inherited data field
 * points at the internal rangData list, so setType refills what is displayed in place.
 */
package com.coder.kzxt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.coder.kzxt.entity.BaseString;
import com.coder.shxy.activity.R;

import java.util.ArrayList;
import java.util.List;

public class CreateCourseRangeAdapter extends HolderBaseAdapter<BaseString> {

	private Context mContext;
	/**
	 * Owned by the adapter and aliased into data by the constructor.
	 */
	private List<BaseString> rangData = new ArrayList<BaseString>();
	
	/**
	 * Stays null until setType is first called.
	 */
	private Boolean isRange;
	

	public CreateCourseRangeAdapter(Context context){
		this.mContext = context;
		// Aliasing means clear and add on rangData change exactly what getViewHolder reads.
		data = rangData;
	}

	public Boolean getIsRange() {
		// Reports false before setType has been called.
		return isRange == null ? false : isRange;
	}

	/**
	 * true 开放范围  false 收费
	 */
	public void setType(Boolean isRange) {
		this.isRange = isRange;
		// Clearing first keeps the list at three items however many times the type is switched.
		rangData.clear();
		// The Boolean is unboxed here, so passing null throws a NullPointerException.
		if(isRange){
			BaseString rang1 = new BaseString("对所有学员开放");
			BaseString rang2 = new BaseString("只对本校学员开放");
			BaseString rang3 = new BaseString("不允许学员主动加入");
			rangData.add(rang1);
			rangData.add(rang2);
			rangData.add(rang3);
		}else{
			BaseString price1 = new BaseString("免费");
			BaseString price2 = new BaseString("收费");
			BaseString price3 = new BaseString("只对校外学员收费");
			rangData.add(price1);
			rangData.add(price2);
			rangData.add(price3);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public ViewHolder getViewHolder(View convertView, ViewGroup parent, int position) {
		ViewHolder holder = ViewHolder.get(mContext, convertView, parent, R.layout.item_create_course_range);
		final TextView text = (TextView) holder.findViewById(R.id.text);
		final ImageView selectImage = (ImageView) holder.findViewById(R.id.selectImage);
		
		final BaseString bean = data.get(position);
		text.setText(bean.getMsg());
		// Selection is read from each BaseString, so whoever toggles isSelect must refresh the
		// adapter for the check image to change.
		if(bean.getIsSelect()){
			selectImage.setVisibility(View.VISIBLE);
		}else{
			selectImage.setVisibility(View.GONE);
		}
		
		return holder;
	}

}
