/*
 * First screen of a course-creation form. It collects a name, study days, price, purchase range,
 * pricing type and categories. Typed values are checked live and only toasted, never blocked. One
 * CustomDialog list serves both the range row and the pricing-type row; the adapter's type flag,
 * set just before the dialog is shown, decides which label a tapped item fills. Categories come
 * back from AllClassActivity through onActivityResult and are appended to the grid adapter. The
 * next button opens CreateCourseTwoAct with no extras, so no field value is passed on.
 */
package com.coder.kzxt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.coder.kzxt.adapter.CreateCourseDepartAdapter;
import com.coder.kzxt.adapter.CreateCourseRangeAdapter;
import com.coder.kzxt.entity.BaseString;
import com.coder.kzxt.entity.CourseClassBean;
import com.coder.kzxt.entity.DepartmentBean;
import com.coder.kzxt.utils.PublicUtils;
import com.coder.kzxt.utils.UILApplication;
import com.coder.kzxt.views.CustomDialog;
import com.coder.kzxt.views.MyGridView;
import com.coder.shxy.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreateCourseAct extends FragmentActivity{

	/**
	 * Result code onActivityResult requires from the category picker; a result with any other code
	 * adds nothing to the grid.
	 */
	public static final int ResultCode = 0x02;
	/**
	 * Request code used when launching AllClassActivity for a category, and matched again in
	 * onActivityResult.
	 */
	public static final int RequestCode = 0x01;
	private EditText courseName;
	private EditText courseStudyDay;
	private EditText coursePrice;
	private TextView courseRange;
	private TextView coursePriceType;
	private TextView courseType;
	private ImageView leftImage;
	private CustomDialog customDialog;
	/**
	 * Shared by both selection rows; its type flag tells onItemClick whether the tapped item
	 * belongs to the range label or the pricing-type label.
	 */
	private CreateCourseRangeAdapter courseRangeAdapter;
	private Boolean isRefresh = false;
	private TextView title;
	private TextView next;
	private MyGridView courseGridView;
	private PublicUtils pu;
	private CourseClassBean courseClassBean;
	private ArrayList<HashMap<String, String>> receiveList;


	private LinearLayout courseNameLy;
	private LinearLayout courseStudyDayLy;
	private LinearLayout coursePriceTypeLy;
	private LinearLayout courseRangeLy;

	private LinearLayout coursePriceLy;
	private LinearLayout courseTypeLy;

	private CreateCourseDepartAdapter courseDepartmentAdapter;

	/**
	 * Starts empty and backs the category grid adapter; picked categories reach the grid through
	 * courseDepartmentAdapter.addData.
	 */
	private List<DepartmentBean> departmentData;


	/** 自定义 dialog 中的list */
	private ListView customDialogList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_create_course);
		UILApplication.getInstance().addActivity(this);
		pu = new PublicUtils(CreateCourseAct.this);
		leftImage = (ImageView) findViewById(R.id.leftImage);
		title = (TextView) findViewById(R.id.title);

		courseNameLy = (LinearLayout)findViewById(R.id.courseNameLy);
		courseName = (EditText) findViewById(R.id.courseName);

		courseRangeLy = (LinearLayout)findViewById(R.id.courseRangeLy);
		courseRange = (TextView) findViewById(R.id.courseRange);//购买范围

		courseStudyDayLy = (LinearLayout)findViewById(R.id.courseStudyDayLy);
		courseStudyDay = (EditText) findViewById(R.id.courseStudyDay);

		coursePriceTypeLy = (LinearLayout)findViewById(R.id.coursePriceTypeLy);
		coursePriceType = (TextView) findViewById(R.id.coursePriceType); //是否支持付费

		coursePriceLy = (LinearLayout)findViewById(R.id.coursePriceLy);
		coursePrice = (EditText) findViewById(R.id.coursePrice);

		courseTypeLy = (LinearLayout)findViewById(R.id.courseTypeLy);
		courseType = (TextView) findViewById(R.id.courseType);//课程分类
		courseGridView = (MyGridView) findViewById(R.id.courseGridView);
		next = (TextView) findViewById(R.id.next);//下一步
		
		title.setText("创建课程");

		// A single dialog instance serves both choice rows. Its ListView is looked up inside the
		// dialog's own layout, so the dialog must be built before customDialogList is used.
		customDialog = new CustomDialog(this, R.layout.dlg_custom_list);
		customDialogList = (ListView) customDialog.findViewById(R.id.list);

		courseRangeAdapter = new CreateCourseRangeAdapter(this);

		customDialogList.setAdapter(courseRangeAdapter);

		departmentData = new ArrayList<DepartmentBean>();
		courseDepartmentAdapter = new CreateCourseDepartAdapter(this, 
				departmentData);
		courseGridView.setAdapter(courseDepartmentAdapter);

		// Listeners are attached last because they reference the views, dialog and adapters
		// created above.
		initOnclick();
	}

	private void initOnclick(){
		leftImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(isRefresh)
				{
				}
				finish();

			}
		});

		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {//下一步
				Intent intent = new Intent(CreateCourseAct.this,CreateCourseTwoAct.class);
				startActivity(intent);
			}
		});

		courseName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Warns only when the length is exactly 60; this watcher neither trims nor rejects
				// longer text.
				if(s.toString().length()==60){
					PublicUtils.makeToast(CreateCourseAct.this, "60字已满！");
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {


			}
		});



		courseStudyDay.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {


				// Empty text is skipped so only a non-empty string is parsed. Typing "0" gives day
				// 0, and the field is cleared. Clearing it calls this watcher again with empty
				// text, which this check ignores. A value such as 2500 stays in the field and only
				// raises a toast.
				if(!TextUtils.isEmpty(s.toString()) ){

					int day = Integer.valueOf(s.toString());
					if(day == 0){
						courseStudyDay.setText("");
					}else 
						if(day>2000){
							PublicUtils.makeToast(CreateCourseAct.this, "输入有误");
						}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {



			}
		});

		coursePrice.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {//最多输入两位小数。


				String data = s.toString();
				if(!TextUtils.isEmpty(s.toString()) ){

					//判断是否有小数点
					if (data.contains(".")) {
						int index = data.indexOf(".");
						if (index+3 < data.length()) {
							data = data.substring(0, index+3);
							coursePrice.setText(data);
						}
					}

					// A lone "." counts as 0 instead of being parsed. From here the local float
					// shadows the EditText field of the same name, so the field can't be reached
					// by that name in the rest of this method.
					float coursePrice = data.equals(".") ? 0 : Float.valueOf(data);

					// Values above 9999, any zero value such as "0" or "0.00", and text beginning
					// "00" such as "001" raise a toast. The text itself is left as typed.
					if(coursePrice>9999|| coursePrice == 0 || data.startsWith("00")){

						PublicUtils.makeToast(CreateCourseAct.this, "输入有误");
					}

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		courseRangeLy.setOnClickListener(new View.OnClickListener() {//购买范围

			@Override
			public void onClick(View v) {
				// true puts the shared dialog in purchase-range mode before it is shown.
				courseRangeAdapter.setType(true);
				customDialog.show();
			}
		});

		coursePriceTypeLy.setOnClickListener(new View.OnClickListener() {//是否付费

			@Override
			public void onClick(View v) {
				// false puts the same dialog in pricing-type mode, so the chosen item's text goes
				// to coursePriceType.
				courseRangeAdapter.setType(false);
				customDialog.show();
			}
		});


		customDialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Closes the dialog first, then marks the tapped item selected and refreshes the
				// list.
				if(customDialog != null && customDialog.isShowing()){
					customDialog.cancel();
				}

				BaseString baseString = (BaseString) courseRangeAdapter.getItem(position);

				baseString.setIsSelect(true);
				courseRangeAdapter.notifyDataSetChanged();
				// The mode set by the row that opened the dialog picks the label to fill with the
				// item's message.
				if(courseRangeAdapter.getIsRange()){
					courseRange.setText(baseString.getMsg());
				}else{
					coursePriceType.setText(baseString.getMsg());
				}
			}
		});

		courseTypeLy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CreateCourseAct.this,AllClassActivity.class);
				// The "form" extra tells the picker which caller it serves. Its answer comes back
				// in onActivityResult under RequestCode.
				intent.putExtra("form", "classSettingActivity");
				startActivityForResult(intent, RequestCode);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both codes must match before data is read, so a cancelled picker or another request adds
		// nothing. The returned name and id become a new DepartmentBean, and the grid is refreshed
		// to show it.
		if(RequestCode == requestCode  && resultCode == ResultCode){
			DepartmentBean department = new DepartmentBean(data.getStringExtra("categoryName"),
					data.getStringExtra("categoryId"));
			courseDepartmentAdapter.addData(department);
			courseDepartmentAdapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page statistics are started here and stopped in onPause, so each visible period is
		// counted.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes on the first back press and consumes the event. Repeats from a held key fall
		// through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
