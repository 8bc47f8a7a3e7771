/*
 * Shows the course categories from the course_categories string array in a list built in code and
 * placed in the title bar body. Tapping a row returns that category to the calling screen and
 * closes this one.
 */
package com.coder.kzxt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.coder.shxy.activity.R;

/**
 * Lists the course categories; tapping one returns it (categoryName, categoryId) with CreateCourseAct.ResultCode.
 */
public class AllClassActivity extends TitleBarActivity {

	@Override
	protected String screenTitle() {
		return "课程分类";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The array order sets the ids handed back, so reordering the resource changes which id
		// each category gets.
		final String[] categories = getResources().getStringArray(R.array.course_categories);
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, categories));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				data.putExtra("categoryName", categories[position]);
				// The id is the 1-based row index as text, e.g. the third row gives "3".
				data.putExtra("categoryId", String.valueOf(position + 1));
				// The result is set before finish so the caller receives it together with
				// CreateCourseAct.ResultCode.
				setResult(CreateCourseAct.ResultCode, data);
				finish();
			}
		});
		body.addView(list);
	}
}
