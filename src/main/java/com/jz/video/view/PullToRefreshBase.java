package com.jz.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jz.video.R;

/**
 * A vertical layout of a header, the refreshable view and a footer. Dragging the refreshable view
 * down at its top, or up at its bottom, past a threshold and letting go calls
 * OnRefreshListener.onRefresh(1) or onRefresh(2) and shows the header or footer as refreshing
 * until onRefreshComplete(). The XML attribute mode (1 down, 2 up, 3 both; default 3) limits the
 * directions.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	private static final int MODE_PULL_DOWN = 0x1;
	private static final int MODE_PULL_UP = 0x2;
	private static final int MODE_BOTH = 0x3;

	private static final int STATE_RESET = 0;
	private static final int STATE_PULLING = 1;
	private static final int STATE_RELEASE_TO_REFRESH = 2;
	private static final int STATE_REFRESHING = 3;

	private static final float FRICTION = 2.0f;

	private T mRefreshableView;
	private View mHeaderLayout;
	private View mFooterLayout;
	private int mMode;
	private int mState = STATE_RESET;
	private int mPullDirection;
	private boolean mIsBeingDragged = false;
	private float mInitialX;
	private float mInitialY;
	private int mTouchSlop;
	private int mRefreshThreshold;
	private OnRefreshListener mOnRefreshListener;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		mMode = a.getInt(R.styleable.PullToRefresh_mode, MODE_BOTH);
		a.recycle();
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mRefreshThreshold = (int) (60 * getResources().getDisplayMetrics().density);

		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderLayout = inflater.inflate(R.layout.pull_to_refresh_header, this, false);
		mFooterLayout = inflater.inflate(R.layout.pull_to_refresh_header, this, false);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		updateLayouts();
	}

	/** Creates the view that is wrapped and pulled. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view shows its first item at the top. */
	protected abstract boolean isReadyForPullDown();

	/** True when the refreshable view shows its last item at the bottom. */
	protected abstract boolean isReadyForPullUp();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	/** Ends a refresh: hides the header and footer and accepts pulls again. */
	public final void onRefreshComplete() {
		mIsBeingDragged = false;
		setState(STATE_RESET);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mState == STATE_REFRESHING) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mInitialX = ev.getX();
			mInitialY = ev.getY();
			mIsBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mInitialY;
			if (!mIsBeingDragged && Math.abs(dy) > mTouchSlop
					&& Math.abs(dy) > Math.abs(ev.getX() - mInitialX)) {
				if (dy > 0 && (mMode & MODE_PULL_DOWN) != 0 && isReadyForPullDown()) {
					mPullDirection = MODE_PULL_DOWN;
					mIsBeingDragged = true;
				} else if (dy < 0 && (mMode & MODE_PULL_UP) != 0 && isReadyForPullUp()) {
					mPullDirection = MODE_PULL_UP;
					mIsBeingDragged = true;
				}
				if (mIsBeingDragged) {
					setState(STATE_PULLING);
				}
			}
			break;
		default:
			break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mIsBeingDragged) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float distance = Math.abs(ev.getY() - mInitialY) / FRICTION;
			setState(distance > mRefreshThreshold ? STATE_RELEASE_TO_REFRESH : STATE_PULLING);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			if (ev.getAction() == MotionEvent.ACTION_UP && mState == STATE_RELEASE_TO_REFRESH
					&& mOnRefreshListener != null) {
				setState(STATE_REFRESHING);
				mOnRefreshListener.onRefresh(mPullDirection);
			} else {
				setState(STATE_RESET);
			}
			break;
		default:
			break;
		}
		return true;
	}

	private void setState(int state) {
		mState = state;
		updateLayouts();
	}

	private void updateLayouts() {
		mHeaderLayout.setVisibility(View.GONE);
		mFooterLayout.setVisibility(View.GONE);
		if (mState == STATE_RESET) {
			return;
		}
		boolean up = mPullDirection == MODE_PULL_UP;
		View layout = up ? mFooterLayout : mHeaderLayout;
		TextView text = (TextView) layout.findViewById(R.id.pull_to_refresh_text);
		ImageView image = (ImageView) layout.findViewById(R.id.pull_to_refresh_image);
		View progress = layout.findViewById(R.id.pull_to_refresh_progress);
		layout.setVisibility(View.VISIBLE);
		image.setVisibility(mState == STATE_REFRESHING ? View.GONE : View.VISIBLE);
		progress.setVisibility(mState == STATE_REFRESHING ? View.VISIBLE : View.GONE);
		switch (mState) {
		case STATE_PULLING:
			text.setText(up ? R.string.pull_to_loadmore_pull_label : R.string.pull_to_refresh_pull_label);
			image.setImageResource(up ? R.drawable.pulltorefresh_up_arrow : R.drawable.pulltorefresh_down_arrow);
			break;
		case STATE_RELEASE_TO_REFRESH:
			text.setText(up ? R.string.pull_to_loadmore_release_label : R.string.pull_to_refresh_release_label);
			image.setImageResource(up ? R.drawable.pulltorefresh_down_arrow : R.drawable.pulltorefresh_up_arrow);
			break;
		default:
			text.setText(up ? R.string.pull_to_loadmore_loading_label : R.string.pull_to_refresh_refreshing_label);
			break;
		}
	}

	public static interface OnRefreshListener {
		/**
		 * @param pullDirection 1 when pulled down at the top, 2 when pulled up at the bottom
		 */
		public void onRefresh(int pullDirection);
	}
}
