/*
 * Robolectric tests of the course-creation screens. They check that form fields either toast or
 * rewrite bad input, and that the range and pricing rows pick from a three-item dialog. A category
 * comes back from AllClassActivity as a removable chip. The tests also check the next and back
 * buttons, and the cover screen's image grid and picker buttons. Each test builds its own
 * activity.
 */
package com.coder.kzxt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.coder.shxy.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class CreateCourseTest {

	@Test
	public void formRulesToastOrCorrectTheInput() {
		CreateCourseAct activity = Robolectric.buildActivity(CreateCourseAct.class).setup().get();
		// Sixty characters is the limit, and reaching it raises a toast.
		assertToast("60字已满！", activity, R.id.courseName, "课".repeat(60));
		EditText days = (EditText) activity.findViewById(R.id.courseStudyDay);
		// A zero day count is not toasted; the field is cleared instead.
		days.setText("0");
		assertEquals("", days.getText().toString());
		// 2000 days is the most that is accepted without a toast; 2001 is refused.
		assertToast(null, activity, R.id.courseStudyDay, "2000");
		assertToast("输入有误", activity, R.id.courseStudyDay, "2001");

		EditText price = (EditText) activity.findViewById(R.id.coursePrice);
		// Digits past the second decimal are cut: 12.345 becomes 12.34.
		price.setText("12.345");
		assertEquals("12.34", price.getText().toString());
		assertToast(null, activity, R.id.coursePrice, "9999");
		// Amounts above 9999, zero, a leading zero and a lone point each raise the error toast.
		for (String wrong : new String[] { "9999.5", "0", "005", "." }) {
			assertToast("输入有误", activity, R.id.coursePrice, wrong);
		}
	}

	private static void assertToast(String toast, CreateCourseAct activity, int field, String input) {
		// The reset means only a toast raised by this setText is seen. A null expected toast
		// asserts that no toast appeared, and the input doubles as the failure message.
		ShadowToast.reset();
		((EditText) activity.findViewById(field)).setText(input);
		assertEquals(input, toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rangePricingAndCategoryArePickedAndNextOpensStepTwo() {
		CreateCourseAct activity = Robolectric.buildActivity(CreateCourseAct.class).setup().get();
		pick(activity, R.id.courseRangeLy, 1);
		assertEquals("只对本校学员开放", ((TextView) activity.findViewById(R.id.courseRange)).getText().toString());
		pick(activity, R.id.coursePriceTypeLy, 2);
		assertEquals("只对校外学员收费", ((TextView) activity.findViewById(R.id.coursePriceType)).getText().toString());

		activity.findViewById(R.id.courseTypeLy).performClick();
		// The category row starts AllClassActivity for a result. The test builds that activity
		// from the recorded intent and passes its result back by hand.
		IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(AllClassActivity.class.getName(), request.intent.getComponent().getClassName());
		AllClassActivity categories = Robolectric.buildActivity(AllClassActivity.class, request.intent).setup().get();
		// The picker's list is the first child of screen_body; clicking position 1 picks an entry
		// and finishes the picker.
		ListView list = (ListView) ((android.view.ViewGroup) categories.findViewById(R.id.screen_body)).getChildAt(0);
		list.performItemClick(null, 1, 1);
		assertTrue(categories.isFinishing());
		// Passing the result back makes the form show the picked category as one chip in the grid.
		shadowOf(activity).receiveResult(request.intent, shadowOf(categories).getResultCode(),
				shadowOf(categories).getResultIntent());
		GridView grid = (GridView) activity.findViewById(R.id.courseGridView);
		assertEquals(1, grid.getAdapter().getCount());
		android.view.View chip = grid.getAdapter().getView(0, null, grid);
		assertEquals("数学", ((TextView) chip.findViewById(R.id.text)).getText().toString());
		// The chip's image removes it, which leaves the grid empty.
		chip.findViewById(R.id.image).performClick();
		assertEquals(0, grid.getAdapter().getCount());

		activity.findViewById(R.id.next).performClick();
		assertEquals(CreateCourseTwoAct.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.leftImage).performClick();
		assertTrue(activity.isFinishing());
	}

	/**
	 * Opens the dialog behind a row and checks it lists three choices. It then clicks the given
	 * position and checks the dialog has closed.
	 */
	private static void pick(CreateCourseAct activity, int row, int position) {
		activity.findViewById(row).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ListView list = (ListView) dialog.findViewById(R.id.list);
		assertEquals(3, list.getAdapter().getCount());
		list.performItemClick(null, position, position);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void coverScreenShowsTwelveImagesAndOpensThePickers() {
		CreateCourseSelectBackAct activity = Robolectric.buildActivity(CreateCourseSelectBackAct.class).setup().get();
		assertEquals("更换课程封面", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		assertEquals(12, ((GridView) activity.findViewById(R.id.gridView)).getAdapter().getCount());
		// Both the camera and picture buttons start AllClassActivity with the screen's
		// RequestCode.
		for (int id : new int[] { R.id.camer, R.id.picture }) {
			activity.findViewById(id).performClick();
			IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
			assertEquals(AllClassActivity.class.getName(), request.intent.getComponent().getClassName());
			assertEquals(CreateCourseSelectBackAct.RequestCode, request.requestCode);
		}
		activity.findViewById(R.id.leftImage).performClick();
		assertTrue(activity.isFinishing());
	}
}
