/*
 * Robolectric tests of the student sign-in screen against the school server. Each test opens
 * sessions on the server, starts Sign_Student_Activity with course, class c1 and an optional
 * number, and reads the answer dialog's shakesign_no_why text. The tests cover the countdown,
 * signing in once, a countdown that has ended, no time left, no open session, and opening the
 * records.
 */
package com.coder.kzxt.activity;

import static com.coder.kzxt.Support.login;
import static com.coder.kzxt.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.coder.shxy.activity.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import school.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class SignStudentTest {
	/**
	 * JUnit makes a new instance per test, so each test starts its own server.
	 */
	private final SchoolServer server = SchoolServer.start();

	@Before
	public void setUp() {
		// Signing in as member 1001 is why signedIn is expected to contain 1001.
		login(RuntimeEnvironment.getApplication(), "token1001");
	}

	/**
	 * A null number makes the screen fetch the number itself.
	 */
	private static Sign_Student_Activity open(String courseId, String number) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Sign_Student_Activity.class)
				.putExtra("courseId", courseId).putExtra("classId", "c1").putExtra("number", number);
		return Robolectric.buildActivity(Sign_Student_Activity.class, intent).setup().get();
	}

	private static String dialogText() throws InterruptedException {
		// Waits until a dialog is showing, then returns its message.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		return ((TextView) dialog.findViewById(R.id.shakesign_no_why)).getText().toString();
	}

	@Test
	public void fetchesTheNumberCountsDownAndSignsInOnce() throws Exception {
		server.openSignSession("s1", "c1", "7", 600);
		final Sign_Student_Activity activity = open("s1", null);
		final TextView time = (TextView) activity.findViewById(R.id.time_tx);
		// A 600-second session shows as 10:00, or 09:5x once a few seconds have passed.
		waitFor(() -> time.getText().toString().matches("(09:5\\d|10:00)"));
		assertEquals(View.GONE, activity.findViewById(R.id.sgin_ing_ly).getVisibility());

		activity.findViewById(R.id.sign_begin_iv).performClick();
		waitFor(() -> activity.findViewById(R.id.sign_finish_ly).getVisibility() == View.VISIBLE);
		// After signing in, the finished layout replaces the countdown; a second tap only shows
		// the completed message.
		assertEquals(View.GONE, activity.findViewById(R.id.time_ly).getVisibility());
		assertTrue(server.signedIn("s1", "c1").contains("1001"));
		activity.findViewById(R.id.sign_begin_iv).performClick();
		assertEquals("签到已完成", dialogText());

		// A fresh screen for the same session reports that the member has already signed in.
		open("s1", "7").findViewById(R.id.sign_begin_iv).performClick();
		assertEquals("您已签到", dialogText());
	}

	@Test
	public void aTapAfterTheCountdownEndsSaysSigningHasEnded() throws Exception {
		server.openSignSession("s2", "c1", "3", 3);
		final Sign_Student_Activity activity = open("s2", "3");
		final TextView time = (TextView) activity.findViewById(R.id.time_tx);
		waitFor(() -> time.getText().length() > 0);
		// Three idle seconds run a 3-second countdown down to 00:00.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("00:00", time.getText().toString());
		activity.findViewById(R.id.sign_begin_iv).performClick();
		assertEquals("签到已结束", dialogText());
	}

	@Test
	public void noTimeLeftEndsTheLoadingAndATapSaysSigningHasEnded() throws Exception {
		server.openSignSession("s5", "c1", "6", 1); // under a second left: the server reports 0
		final Sign_Student_Activity activity = open("s5", "6");
		waitFor(() -> activity.findViewById(R.id.sgin_ing_ly).getVisibility() == View.GONE);
		activity.findViewById(R.id.sign_begin_iv).performClick();
		assertEquals("签到已结束", dialogText());
	}

	@Test
	public void withoutAnOpenSessionTheTeacherHasNotStartedSigning() throws Exception {
		// Session s3 was never opened on the server.
		open("s3", "9");
		assertEquals("老师未开启签到", dialogText());
	}

	@Test
	public void signRecordsOpenForTheClass() {
		server.openSignSession("s4", "c1", "4", 600);
		Sign_Student_Activity activity = open("s4", "4");
		activity.findViewById(R.id.rightText).performClick();
		// Records open for a result and carry the session's courseId and number.
		Intent records = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(My_ShakeSignRecord_Activity.class.getName(), records.getComponent().getClassName());
		assertEquals("s4", records.getStringExtra("courseId"));
		assertEquals("4", records.getStringExtra("number"));
	}
}
