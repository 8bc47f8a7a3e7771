package com.coder.kzxt.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A tab's fragment that loads its content lazily: lazyLoad runs when the tab is shown to the user and
 * its view exists.
 */
public abstract class BaseFragment extends Fragment {
	protected boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser;
		if (isVisible && getView() != null) {
			lazyLoad();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		isVisible = getUserVisibleHint();
		if (isVisible) {
			lazyLoad();
		}
	}

	protected abstract void lazyLoad();
}
