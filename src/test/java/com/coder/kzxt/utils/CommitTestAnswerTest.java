/*
 * Robolectric tests of CommitTestAnswer against the school server, as member 1001.
 * commit_All_Answer sends every answer grouped by question type and marks the result finished. It
 * shows a loading dialog, a toast and one handler message of 0 on success. An empty submission
 * only toasts the server's refusal. commit_Answer sends only the answer at the given index and
 * leaves the result unfinished.
 */
package com.coder.kzxt.utils;

import static com.coder.kzxt.Support.login;
import static com.coder.kzxt.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.coder.kzxt.entity.CommitAnswer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import school.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class CommitTestAnswerTest {
	private final SchoolServer server = SchoolServer.start();
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<Integer> messages = new ArrayList<>();
	/**
	 * The handler runs on the main looper and records the what of each message it gets, so waitFor
	 * can see it.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper(), msg -> messages.add(msg.what));

	@Before
	public void setUp() {
		login(activity, "token1001");
	}

	private static CommitAnswer answer(String questionId, String type, String resultId, String... given) {
		return new CommitAnswer(Arrays.asList(given), questionId, type, resultId);
	}

	@Test
	public void allAnswersGoGroupedByQuestionType() throws Exception {
		ArrayList<CommitAnswer> list = new ArrayList<>(Arrays.asList(answer("q1", "single", "r1", "A"),
				answer("q2", "multiple", "r1", "A", "C"), answer("q3", "single", "r1", "D")));
		new CommitTestAnswer(activity).commit_All_Answer(list, handler, "0");
		final Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		waitFor(() -> !messages.isEmpty());
		// Success sends exactly one message, 0, toasts, and closes the loading dialog.
		assertEquals(Arrays.asList(0), messages);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertFalse(loading.isShowing());
		JSONObject held = server.answers("r1");
		// Answers of one type keep their order (q3 follows q1), and a multiple answer keeps its
		// choices as an array.
		assertEquals(2, held.getJSONArray("single").length());
		assertEquals("q3", held.getJSONArray("single").getJSONObject(1).getString("questionId"));
		assertEquals("[\"A\",\"C\"]", held.getJSONArray("multiple").getJSONObject(0).getJSONArray("answer").toString());
		assertTrue(server.finished("r1"));
	}

	@Test
	public void aRejectedSubmissionShowsTheServersMessage() throws Exception {
		// An empty list has no result id, so the server refuses it. Its message is toasted and the
		// handler gets nothing.
		new CommitTestAnswer(activity).commit_All_Answer(new ArrayList<CommitAnswer>(), handler, "0");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("提交失败缺少试卷结果编号", ShadowToast.getTextOfLatestToast());
		assertTrue(messages.isEmpty());
	}

	@Test
	public void oneAnswerIsKeptAsItIsGiven() throws Exception {
		ArrayList<CommitAnswer> list = new ArrayList<>(Arrays.asList(answer("q1", "single", "r2", "B"),
				answer("q2", "judge", "r2", "1")));
		// Index 1 sends only the second answer, q2 of type judge, and does not finish result r2.
		new CommitTestAnswer(activity).commit_Answer(list, 1, "0");
		waitFor(() -> server.answers("r2") != null);
		JSONObject held = server.answers("r2");
		assertEquals("{\"judge\":[{\"answer\":[\"1\"],\"questionId\":\"q2\"}]}", held.toString());
		assertFalse(server.finished("r2"));
	}
}
