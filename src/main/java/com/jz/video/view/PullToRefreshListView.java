/*
 * Overrides the pull-to-refresh base class's readiness checks for a plain ListView, which it
 * creates with no attributes. Both checks read the list's laid-out children, so an empty list is
 * ready in both directions.
 */
package com.jz.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Pull-to-refresh wrapper around a ListView. Callers set the adapter and listeners on
 * getRefreshableView(); the list has no header rows, so item positions are the adapter's.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView list = getRefreshableView();
		// Ready only when adapter row 0 is the first child and its top sits at or below the top
		// padding, so nothing is scrolled off above.
		return list.getChildCount() == 0
				|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView list = getRefreshableView();
		int count = list.getChildCount();
		// This mirrors the pull-down check: the last adapter row must be laid out and its bottom
		// must lie inside the bottom padding.
		return count == 0
				|| (list.getLastVisiblePosition() == list.getCount() - 1
				&& list.getChildAt(count - 1).getBottom() <= list.getHeight() - list.getPaddingBottom());
	}
}
