package com.coder.kzxt.start;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.coder.kzxt.activity.MainBottomTabPagerActivity;
import com.coder.shxy.activity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import school.SchoolServer;

/**
 * Starts the app the way a user does: the launcher screen, under Robolectric, against the school server
 * stand-in. Prints what each tab shows and saves a screenshot of it under target/.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		SchoolServer.start();
		MainBottomTabPagerActivity activity = Robolectric.buildActivity(MainBottomTabPagerActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.main_pager);
		String[] names = { "home", "discover" };
		for (int tab = 0; tab < names.length; tab++) {
			activity.findViewById(tab == 0 ? R.id.tab_home : R.id.tab_discover).performClick();
			for (int i = 0; i < 60; i++) { // let the tab load from the server
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Thread.sleep(50);
			}
			View screen = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap)); // drawing also settles the pager's scroll
			System.out.println("== " + names[tab] + " tab (page " + pager.getCurrentItem() + ") ==");
			print(screen);
			File file = new File("target/main-" + names[tab] + ".png");
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screenshot: " + file.getAbsolutePath());
		}
	}

	private static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View child = ((ViewGroup) view).getChildAt(i);
				if (!(view instanceof ViewPager) || child.getLeft() == view.getScrollX()) { // a pager's page in sight
					print(child);
				}
			}
		}
	}
}
