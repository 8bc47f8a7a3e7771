/*
 * Hosts the home and discover fragments in a ViewPager, with one bottom TextView tab for each
 * page. Index i in the tabs array matches index i in the pages array. Tapping a tab moves the
 * pager, the page change then recolours the tabs, and a swipe recolours them through the same
 * listener.
 */
package com.coder.kzxt.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.coder.kzxt.utils.UILApplication;
import com.coder.shxy.activity.R;

/**
 * The main screen: the home and discover tabs in a pager, switched by the bottom tab bar.
 */
public class MainBottomTabPagerActivity extends FragmentActivity {
	/**
	 * Created along with the activity, so it posts to the thread that builds the activity, and is
	 * handed out through getHandler.
	 */
	private final Handler handler = new Handler();
	private ViewPager pager;
	private TextView[] tabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_tab);
		UILApplication.getInstance().addActivity(this);
		// The adapter returns these instances from getItem, so each page keeps a single fragment
		// object for the activity's life.
		final Fragment[] pages = { new RoleFragment(), new DiscoveryFragment() };
		tabs = new TextView[] { (TextView) findViewById(R.id.tab_home), (TextView) findViewById(R.id.tab_discover) };
		pager = (ViewPager) findViewById(R.id.main_pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				return pages[position];
			}

			@Override
			public int getCount() {
				return pages.length;
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		for (int i = 0; i < tabs.length; i++) {
			// A final copy of the loop index is taken because the click listener needs a fixed
			// value for each tab.
			final int position = i;
			tabs[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
		}
		// Colours the first tab here because setting the adapter does not call onPageSelected for
		// the starting page.
		selectTab(0);
	}

	/**
	 * Gives the tab at position the selected colour and every other tab the normal colour.
	 */
	private void selectTab(int position) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(getResources().getColor(i == position ? R.color.tab_selected : R.color.tab_normal));
		}
	}

	public Handler getHandler() {
		return handler;
	}
}
