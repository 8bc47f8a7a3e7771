/*
 * Robolectric tests of two adapters, each hosted by a bare Activity whose shadow records started
 * intents. CourseDetailAdapter's class row is checked for its labels, the extras it puts on each
 * management screen, and its handling of an empty class. CourseListListeningAdapter's cards are
 * checked for free or paid pricing and colours. Clicking a card must open
 * VideoViewPlayingActivity, which shows the course title and finishes on back.
 */
package com.coder.kzxt.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.coder.kzxt.activity.OtherManageActivity;
import com.coder.kzxt.activity.SignManageActivity;
import com.coder.kzxt.activity.StudentManageActivity;
import com.coder.kzxt.activity.TestManageActivity;
import com.coder.kzxt.activity.VideoViewPlayingActivity;
import com.coder.kzxt.activity.WorkManageActivity;
import com.coder.kzxt.entity.CourseClassBean;
import com.coder.kzxt.entity.MyCourseBean;
import com.coder.shxy.activity.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CourseAdaptersTest {
	/**
	 * One host activity per test; its shadow lists the intents the rows start.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void classRowShowsTheClassAndOpensEachManagementScreen() {
		// Read from the assertions: id 5, name, creator, learner count 30, status 1 (shown as
		// open), courseId c9 and publicCourse 0.
		CourseClassBean one = new CourseClassBean(5, "一班", "张老师", "30", "1", "c9", "0");
		CourseClassBean two = new CourseClassBean(6, "二班", "李老师", "12", "2", "c9", "0");
		List<CourseClassBean> classes = new ArrayList<>(Arrays.asList(one, two));
		// getView is given no parent; the row is inflated on its own.
		View row = new CourseDetailAdapter(activity, classes).getView(0, null, null);
		assertEquals("一班", text(row, R.id.class_name));
		assertEquals("创建者: 张老师", text(row, R.id.class_teacher));
		assertEquals("30人", text(row, R.id.class_learner_number));
		assertEquals("开课中", text(row, R.id.class_status));
		assertEquals(View.VISIBLE, row.findViewById(R.id.other_management).getVisibility());

		// Work and test management are plain starts that carry courseId, the int classId and
		// publicCourse.
		int[] buttons = { R.id.work_management, R.id.test_page_management };
		Class<?>[] screens = { WorkManageActivity.class, TestManageActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			row.findViewById(buttons[i]).performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			assertEquals("c9", intent.getStringExtra("courseId"));
			assertEquals(5, intent.getIntExtra("classId", -1));
			assertEquals("0", intent.getStringExtra("publicCourse"));
		}
		row.findViewById(R.id.student_management).performClick();
		IntentForResult students = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(StudentManageActivity.class.getName(), students.intent.getComponent().getClassName());
		// Students open with request code 1000. The arrayList extra holds only the other class,
		// while the adapter's own list still has both.
		assertEquals(1000, students.requestCode);
		List<?> others = (List<?>) students.intent.getSerializableExtra("arrayList");
		assertEquals(1, others.size());
		assertEquals("二班", ((CourseClassBean) others.get(0)).getClassName());
		assertEquals(2, classes.size());

		row.findViewById(R.id.sign_management).performClick();
		IntentForResult sign = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(SignManageActivity.class.getName(), sign.intent.getComponent().getClassName());
		// Sign and other management receive the whole bean, here class 5.
		assertEquals("一班", ((CourseClassBean) sign.intent.getSerializableExtra("bean")).getClassName());
		row.findViewById(R.id.other_management).performClick();
		IntentForResult other = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(OtherManageActivity.class.getName(), other.intent.getComponent().getClassName());
		assertEquals(5, ((CourseClassBean) other.intent.getSerializableExtra("bean")).getId());
	}

	@Test
	public void classWithoutLearnersOrIdGetsNoAttendanceOrOtherEntry() {
		// A class with id 0, a learner count of " 0 " and status 0 shows as not started, hides
		// other management and toasts instead of opening sign management.
		CourseClassBean empty = new CourseClassBean(0, "公共班", "王老师", " 0 ", "0", "c9", "1");
		View row = new CourseDetailAdapter(activity, new ArrayList<>(Arrays.asList(empty))).getView(0, null, null);
		assertEquals(View.GONE, row.findViewById(R.id.other_management).getVisibility());
		assertEquals("未开课", text(row, R.id.class_status));
		row.findViewById(R.id.sign_management).performClick();
		assertEquals("该班级暂无学员!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void courseCardsShowFreeOrPriceAndOpenThePlayer() {
		// An empty price is shown as free in green, a set price with a currency sign in red, and
		// the third argument as lesson hours.
		CourseListListeningAdapter adapter = new CourseListListeningAdapter(activity, Arrays.asList(
				new MyCourseBean("高等数学", "", "8", "http://api.example/img/c1.png", "41", "1"),
				new MyCourseBean("大学英语", "12.5", "20", "", "42", "0")));
		View free = adapter.getView(0);
		TextView freePrice = (TextView) free.findViewById(R.id.study_money);
		assertEquals("免费", freePrice.getText().toString());
		assertEquals(activity.getResources().getColor(R.color.font_green), freePrice.getCurrentTextColor());
		assertEquals("8 课时", text(free, R.id.study_time));
		TextView price = (TextView) adapter.getView(1).findViewById(R.id.study_money);
		assertEquals("¥ 12.5", price.getText().toString());
		assertEquals(activity.getResources().getColor(R.color.font_red), price.getCurrentTextColor());

		// A card click opens the player online with the tree id, picture and publicCourse of the
		// first course.
		free.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoViewPlayingActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("online", intent.getStringExtra("flag"));
		assertEquals("41", intent.getStringExtra("treeid"));
		assertEquals("http://api.example/img/c1.png", intent.getStringExtra("pic"));
		assertEquals("1", intent.getStringExtra("publicCourse"));
		VideoViewPlayingActivity player = Robolectric.buildActivity(VideoViewPlayingActivity.class, intent).setup().get();
		assertEquals("高等数学", ((TextView) player.findViewById(R.id.title)).getText().toString());
		player.findViewById(R.id.leftImage).performClick();
		assertTrue(player.isFinishing());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
