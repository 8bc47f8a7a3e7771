/*
 * Pull-to-refresh wrapper whose list is an ExpandableListView, typed as a ListView.
 */
package com.coder.kzxt.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;
import android.widget.ListView;

/** An expandable list that is refreshed by pulling it down. */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ListView> {

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// ExpandableListView extends ListView, so it meets the ListView type; callers can cast
		// getRefreshableView back to ExpandableListView for group features.
		return new ExpandableListView(context);
	}
}
