/*
 * Robolectric tests of the main tab screen against the school server. They wait on background
 * loads with Support.waitFor. They cover tab switching and the home list's sections.
 * Pull-to-refresh is checked with and without a cached index, after a refused refresh, and in the
 * expandable layout shown for userType 2. The discover page's banners, entries and reload after
 * reattaching are checked too, as is the hidden banner when the server refuses. Pull-down reloads
 * are detected by deleting the cache file main_cache and waiting for it to be written again.
 */
package com.coder.kzxt.activity;

import static com.coder.kzxt.Support.login;
import static com.coder.kzxt.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.coder.kzxt.pullrefresh.PullToRefreshExpandableListView;
import com.coder.kzxt.pullrefresh.PullToRefreshListView;
import com.coder.kzxt.utils.Cache;
import com.coder.kzxt.utils.Constants;
import com.coder.shxy.activity.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import school.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private MainBottomTabPagerActivity activity;

	@Before
	public void setUp() {
		// The server is started before every test so the screen's network loads have something to
		// answer.
		SchoolServer.start();
	}

	private MainBottomTabPagerActivity open() {
		// The activity is kept in a field so text(), pullDown and pullDownReloads can reach it.
		return activity = Robolectric.buildActivity(MainBottomTabPagerActivity.class).setup().get();
	}

	@Test
	public void bottomTabsSwitchBetweenHomeAndDiscover() {
		open();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.main_pager);
		assertEquals(2, pager.getAdapter().getCount());
		activity.findViewById(R.id.tab_discover).performClick();
		assertEquals(1, pager.getCurrentItem());
		activity.findViewById(R.id.tab_home).performClick();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(activity.getString(R.string.app_name), text(R.id.title));
	}

	@Test
	public void homeShowsTheServedSectionsAndPullDownReloads() throws Exception {
		open();
		final ListView list = ((PullToRefreshListView) activity
				.findViewById(R.id.pullToRefreshView)).getRefreshableView();
		// The home list stays hidden until its data arrives; five rows means the header plus four
		// sections.
		waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 5);
		List<String> titles = new ArrayList<>();
		for (int i = 1; i < 5; i++) { // row 0 is the header
			titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.type_text)).getText().toString());
		}
		assertEquals(Arrays.asList("精品课程", "授课课程", "付费课程", "免费课程"), titles);

		// Waiting for the discover banner first matters because discover also writes main_cache.
		// Its late write could recreate the file and let pullDownReloads pass without a refresh.
		waitFor(() -> activity.findViewById(R.id.bannerRy).getVisibility() == View.VISIBLE); // discover is done too
		pullDownReloads(R.id.pullToRefreshView);
	}

	/** Pulls the given view down and waits until the index it reloads is cached again. */
	private void pullDownReloads(int id) throws InterruptedException {
		final File cache = new File(activity.getCacheDir(), "Cache/main_cache");
		// The delete must succeed, which shows the earlier load wrote the index.
		assertTrue(cache.delete());
		pullDown(id);
		waitFor(cache::exists);
	}

	private void pullDown(int id) {
		View pull = activity.findViewById(id);
		// A synthetic gesture at x 100: down at y 10, moves to 200 and 400, then up at 400, a
		// 390-pixel drag. Every event carries the same time.
		long now = SystemClock.uptimeMillis();
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 200 },
				{ MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } }) {
			pull.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 100, step[1], 0));
		}
	}

	@Test
	public void homeWithACachedIndexLoadsThroughAPullRefresh() throws Exception {
		// With an empty index already cached, the list starts out gone. Two seconds of idling let
		// the refresh run before the list is awaited.
		Cache.get(RuntimeEnvironment.getApplication()).put("main_cache", new JSONObject());
		open();
		final ListView list = ((PullToRefreshListView) activity
				.findViewById(R.id.pullToRefreshView)).getRefreshableView();
		assertEquals(View.GONE, list.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 5);
	}

	@Test
	public void aFailedPullRefreshLetsTheNextPullReload() throws Exception {
		open();
		final ListView list = ((PullToRefreshListView) activity
				.findViewById(R.id.pullToRefreshView)).getRefreshableView();
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		waitFor(() -> activity.findViewById(R.id.bannerRy).getVisibility() == View.VISIBLE);
		// Nothing visible changes when the refresh is refused. The executor's completed-task count
		// is the only sign that the refused request has finished.
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) Constants.exec;
		final long done = tasks.getCompletedTaskCount();
		login(RuntimeEnvironment.getApplication(), "expired");
		pullDown(R.id.pullToRefreshView);
		waitFor(() -> tasks.getCompletedTaskCount() > done); // the server refuses the refresh
		// Idling runs whatever the failed request posted back before the token is changed.
		shadowOf(Looper.getMainLooper()).idle();

		// With a valid token, a second pull must still reload, so the failure has not left the
		// view stuck refreshing.
		login(RuntimeEnvironment.getApplication(), "token1001");
		pullDownReloads(R.id.pullToRefreshView);
	}

	@Test
	public void aTeacherGetsTheExpandableListAndCanPullItAgain() throws Exception {
		// userType 2 switches home to the expandable list and the tea_tx view, while the plain
		// list stays gone.
		RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().putInt("userType", 2).commit();
		Cache.get(RuntimeEnvironment.getApplication()).put("main_cache", new JSONObject());
		open();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		final View list = ((PullToRefreshExpandableListView) activity
				.findViewById(R.id.PullToExpandableRfreshView)).getRefreshableView();
		// tea_tx is checked for null first because it may not be inflated yet.
		waitFor(() -> list.isShown() && activity.findViewById(R.id.tea_tx) != null
				&& activity.findViewById(R.id.tea_tx).isShown());
		assertEquals(View.GONE, ((PullToRefreshListView) activity.findViewById(R.id.pullToRefreshView))
				.getRefreshableView().getVisibility());

		waitFor(() -> activity.findViewById(R.id.bannerRy).getVisibility() == View.VISIBLE);
		pullDownReloads(R.id.PullToExpandableRfreshView);
	}

	@Test
	public void discoverShowsTheBannersAndOpensItsEntries() throws Exception {
		open().findViewById(R.id.tab_discover).performClick();
		waitFor(() -> activity.findViewById(R.id.bannerRy).getVisibility() == View.VISIBLE);
		final ViewGroup dots = (ViewGroup) activity.findViewById(R.id.viewGroup);
		assertEquals(2, dots.getChildCount());
		ViewPager banners = (ViewPager) activity.findViewById(R.id.viewpager);
		// The pager reports Integer.MAX_VALUE pages so it can keep paging forward, while the two
		// dots match the two cached banners.
		assertEquals(Integer.MAX_VALUE, banners.getAdapter().getCount());
		assertEquals("3", activity.getSharedPreferences("user", 0).getString("noticeNum", null));
		assertEquals(2, Cache.get(activity).getAsJSONObject("main_cache").getJSONArray("banner").length());

		int shown = banners.getCurrentItem();
		// After 5.1 seconds of idling, the banner has advanced exactly one page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
		assertEquals(shown + 1, banners.getCurrentItem());

		// Tapping a banner opens TextView_Link_Activity with a news URL in web_url.
		banners.getChildAt(0).performClick();
		Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(TextView_Link_Activity.class.getName(), link.getComponent().getClassName());
		assertTrue(link.getStringExtra("web_url").startsWith("http://school.example/news/"));

		// entries and screens are paired by index; the last entry, news, also passes its title.
		int[] entries = { R.id.goodCourse, R.id.pulicCourse, R.id.liveCourse, R.id.news };
		Class<?>[] screens = { GoodCourseAct.class, CommonLesson_Activity.class, LiveLesson_SeeMore_Activity.class,
				TextView_Link_Activity.class };
		Intent started = null;
		for (int i = 0; i < entries.length; i++) {
			activity.findViewById(entries[i]).performClick();
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
		assertEquals("院系新闻", started.getStringExtra("title"));
		activity.findViewById(R.id.poster).performClick();
		// The poster starts nothing.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// the pager detaches and attaches the page again: its view is made anew and the banners reload
		FragmentManager fragments = activity.getSupportFragmentManager();
		// FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>,
		// so this finds page 1. Detaching and attaching it rebuilds its view.
		Fragment discover = fragments.findFragmentByTag("android:switcher:" + R.id.main_pager + ":1");
		fragments.beginTransaction().detach(discover).commit();
		fragments.executePendingTransactions();
		fragments.beginTransaction().attach(discover).commit();
		fragments.executePendingTransactions();
		final View firstDot = dots.getChildAt(0);
		// A new first dot shows the banners were loaded and drawn again.
		waitFor(() -> dots.getChildAt(0) != firstDot);
		assertEquals(2, dots.getChildCount());
	}

	@Test
	public void discoverKeepsTheBannerHiddenWhenTheServerRefuses() throws Exception {
		// With an expired token set before the screen opens, the banner stays gone and nothing is
		// cached.
		login(RuntimeEnvironment.getApplication(), "expired");
		open();
		// The sleep gives the background request time to finish, and idle then runs what it
		// posted.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, activity.findViewById(R.id.bannerRy).getVisibility());
		assertNull(Cache.get(activity).getAsJSONObject("main_cache"));
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
