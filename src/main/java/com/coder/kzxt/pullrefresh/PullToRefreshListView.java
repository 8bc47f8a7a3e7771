package com.coder.kzxt.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A list that is refreshed by pulling it down. */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}
}
