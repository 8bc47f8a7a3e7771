/*
 * Screen for choosing a new course cover. It shows a grid of twelve identical cover cells and two
 * action views, camera and picture. Both action views launch AllClassActivity for a result under
 * RequestCode. onActivityResult only defers to the superclass, so no returned value changes this
 * screen.
 */
package com.coder.kzxt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.coder.kzxt.adapter.CreateCourseSelectBackAdapter;
import com.coder.kzxt.entity.DepartmentBean;
import com.coder.kzxt.utils.PublicUtils;
import com.coder.kzxt.utils.UILApplication;
import com.coder.shxy.activity.R;

import java.util.ArrayList;
import java.util.List;

public class CreateCourseSelectBackAct extends FragmentActivity {


	public static final int ResultCode = 10001;
	/**
	 * Request code attached to both AllClassActivity launches from this screen.
	 */
	public static final int RequestCode = 1000;
	private TextView camer;
	private TextView picture;
	private ImageView leftImage;
	private TextView title;
	private GridView gridView;
	private PublicUtils pu;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_create_course_selec_back);

		UILApplication.getInstance().addActivity(this);
		pu = new PublicUtils(CreateCourseSelectBackAct.this);
		leftImage = (ImageView) findViewById(R.id.leftImage);
		title = (TextView) findViewById(R.id.title);
		camer = (TextView) findViewById(R.id.camer);
		picture = (TextView) findViewById(R.id.picture);
		gridView = (GridView) findViewById(R.id.gridView);


		// The title reads "change course cover".
		title.setText("更换课程封面");

		// A single bean built with "1" and an empty string is added twelve times, so the adapter
		// holds twelve references to one object. Any change to that object shows in every cell.
		List<DepartmentBean> departmentData = new ArrayList<DepartmentBean>();
		DepartmentBean bean = new DepartmentBean("1", "");
		departmentData.add(bean); 
		departmentData.add(bean); 
		departmentData.add(bean); 
		departmentData.add(bean); 
		departmentData.add(bean); 
		departmentData.add(bean); 
		departmentData.add(bean); 
		departmentData.add(bean); 
		departmentData.add(bean); 
		departmentData.add(bean); 
		departmentData.add(bean); 
		departmentData.add(bean); 

		gridView.setAdapter(new CreateCourseSelectBackAdapter(this, departmentData));

		initOnclick();


	}

	private void initOnclick(){
		leftImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The camera and picture views run the same launch with the same "form" extra and request
		// code.
		camer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CreateCourseSelectBackAct.this,AllClassActivity.class);
				intent.putExtra("form", "classSettingActivity");
				startActivityForResult(intent, RequestCode);
			}
		});

		picture.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CreateCourseSelectBackAct.this,AllClassActivity.class);
				intent.putExtra("form", "classSettingActivity");
				startActivityForResult(intent, RequestCode);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page statistics start here and are stopped again in onPause.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press finishes this screen and consumes the event; repeated key events
		// fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
