/*
 * Turns vertical drags into refresh requests. onInterceptTouchEvent and onTouchEvent both call
 * checkForDrag, which claims the gesture once it passes the touch slop at an end the subclass
 * reports ready. onTouchEvent then tracks the damped distance and swaps the pull and release
 * labels, and on lift startRefresh sets refreshing and calls the listener. Subclasses supply the
 * view and both readiness checks, and each refresh stays on until hintMsg ends it and schedules
 * hideLabels on the main-thread handler.
 */
package com.elrovio.app.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrovio.R;

/**
 * A vertical layout of a header label, the refreshable view and a footer label. Mode 1 is pull
 * down from the top (refresh), 2 is pull up from the bottom (load more) and 3 is both. A pull far
 * enough and released starts a refresh and calls OnRefreshListener.onRefresh with the direction;
 * hintMsg shows the outcome in the label of that direction and ends the refresh.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * These are bit flags tested with &, so mode 3 enables both directions.
	 */
	public static final int MODE_PULL_DOWN_TO_REFRESH = 0x1;
	public static final int MODE_PULL_UP_TO_REFRESH = 0x2;

	/**
	 * The finger's travel is divided by this, so a 240 px drag counts as 120 px toward
	 * releaseDistance.
	 */
	static final float FRICTION = 2.0f;
	/** How long a hint stays visible, in milliseconds. */
	static final int HINT_DURATION = 1000;

	/**
	 * Called synchronously from startRefresh with 1 or 2; refreshing stays true until hintMsg is
	 * called.
	 */
	public static interface OnRefreshListener {
		void onRefresh(int mode);
	}

	T refreshableView;
	private TextView headerView;
	private TextView footerView;

	/**
	 * Sets the allowed directions, defaulting to pull down only; a mode attribute in XML replaces
	 * this default.
	 */
	private int mode = MODE_PULL_DOWN_TO_REFRESH;
	/**
	 * Set by checkForDrag or startRefresh, and used as the index into the label arrays.
	 */
	private int currentMode;
	private boolean refreshing = false;
	private boolean disableScrollingWhileRefreshing = true;
	private OnRefreshListener onRefreshListener;

	/** Labels by mode: index 1 is pull down, index 2 pull up. */
	private final String[] pullLabels = new String[3];
	/**
	 * Slot 0 stays null and only slots 1 and 2 are filled, so startRefresh and onTouchEvent need
	 * currentMode to be 1 or 2.
	 */
	private final String[] refreshingLabels = new String[3];
	private final String[] releaseLabels = new String[3];

	/**
	 * The minimum move in pixels before a drag is claimed, taken from the platform's scaled touch
	 * slop.
	 */
	private int touchSlop;
	/**
	 * The damped pull needed to refresh, 60 dp: at density 2.0 that is 120 px, which with FRICTION
	 * 2 means a 240 px finger move.
	 */
	private int releaseDistance;
	/**
	 * initialY anchors the total pull, and lastY is the reference for the slop test.
	 */
	private float initialY;
	private float lastY;
	/**
	 * isBeingDragged is reset on down, up and cancel, while releaseToRefresh records whether the
	 * last move passed releaseDistance.
	 */
	private boolean isBeingDragged = false;
	private boolean releaseToRefresh = false;

	/**
	 * Bound to the main looper, so hideLabels runs on the UI thread whichever thread calls
	 * hintMsg.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Hides both labels after a hint, unless a new refresh or drag has started in the meantime.
	 */
	private final Runnable hideLabels = new Runnable() {
		@Override
		public void run() {
			if (!refreshing && !isBeingDragged) {
				headerView.setVisibility(View.GONE);
				footerView.setVisibility(View.GONE);
			}
		}
	};

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, int mode) {
		super(context);
		this.mode = mode;
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * Order matters here: the labels and the refreshable view must exist before attributes style
	 * them, and before they are added as header, body and footer.
	 */
	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		releaseDistance = (int) (60 * context.getResources().getDisplayMetrics().density);

		pullLabels[1] = context.getString(R.string.pull_to_refresh_pull_label_text);
		refreshingLabels[1] = context.getString(R.string.pull_to_refresh_refreshing_label_text);
		releaseLabels[1] = context.getString(R.string.pull_to_refresh_release_label_text);
		pullLabels[2] = context.getString(R.string.pull_to_load_pull_label_text);
		refreshingLabels[2] = context.getString(R.string.pull_to_load_refreshing_label_text);
		releaseLabels[2] = context.getString(R.string.pull_to_load_release_label_text);

		headerView = createLabel(context);
		footerView = createLabel(context);
		// createRefreshableView is abstract and runs inside this class's constructor, before any
		// subclass field initialisers run.
		refreshableView = createRefreshableView(context, attrs);

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
			// A mode set in XML replaces the default mode.
			mode = a.getInteger(R.styleable.PullToRefresh_mode, mode);
			if (a.hasValue(R.styleable.PullToRefresh_adapterViewBackground)) {
				refreshableView.setBackgroundDrawable(a.getDrawable(R.styleable.PullToRefresh_adapterViewBackground));
			}
			if (a.hasValue(R.styleable.PullToRefresh_headerBackground)) {
				headerView.setBackgroundDrawable(a.getDrawable(R.styleable.PullToRefresh_headerBackground));
				footerView.setBackgroundDrawable(a.getDrawable(R.styleable.PullToRefresh_headerBackground));
			}
			if (a.hasValue(R.styleable.PullToRefresh_headerTextColor)) {
				headerView.setTextColor(a.getColorStateList(R.styleable.PullToRefresh_headerTextColor));
				footerView.setTextColor(a.getColorStateList(R.styleable.PullToRefresh_headerTextColor));
			}
			// After recycle the TypedArray must not be read again.
			a.recycle();
		}

		addView(headerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// A height of 0 with weight 1 lets the body take all the space the two labels leave.
		addView(refreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(footerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private static TextView createLabel(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		// The labels get 12 dp of vertical padding (24 px at density 2.0) and start hidden.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		label.setPadding(0, padding, 0, padding);
		label.setVisibility(View.GONE);
		return label;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();

	public final T getRefreshableView() {
		return refreshableView;
	}

	/**
	 * Applies from the next drag; a refresh already running keeps its direction.
	 */
	public final void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * The direction of the running or last refresh: 1 pull down, 2 pull up.
	 */
	public final int getCurrentMode() {
		return currentMode;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	public final void setDisableScrollingWhileRefreshing(boolean disable) {
		disableScrollingWhileRefreshing = disable;
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void setPullLabel(String label, int mode) {
		setLabel(pullLabels, label, mode);
	}

	public void setRefreshingLabel(String label, int mode) {
		setLabel(refreshingLabels, label, mode);
	}

	public void setReleaseLabel(String label, int mode) {
		setLabel(releaseLabels, label, mode);
	}

	/**
	 * mode is read as flags, so 3 sets the label for both directions and other bits are ignored.
	 */
	private static void setLabel(String[] labels, String label, int mode) {
		if ((mode & MODE_PULL_DOWN_TO_REFRESH) != 0) {
			labels[1] = label;
		}
		if ((mode & MODE_PULL_UP_TO_REFRESH) != 0) {
			labels[2] = label;
		}
	}

	/**
	 * Ends the refresh and shows msg for a moment in the label of the given direction (1 header,
	 * 2 footer).
	 */
	public void hintMsg(int mode, String msg) {
		// Clearing refreshing first lets touches through again and allows hideLabels to hide the
		// label.
		refreshing = false;
		TextView label = labelFor(mode);
		label.setText(msg);
		label.setVisibility(View.VISIBLE);
		// Cancelling the pending hide restarts the 1000 ms timer, so each of two back-to-back
		// hints stays up a full second.
		handler.removeCallbacks(hideLabels);
		handler.postDelayed(hideLabels, HINT_DURATION);
	}

	private TextView labelFor(int mode) {
		// Any value other than 2, including 3, maps to the header.
		return mode == MODE_PULL_UP_TO_REFRESH ? footerView : headerView;
	}

	/**
	 * Starts a refresh in the given direction as if the user had pulled and released.
	 */
	final void startRefresh(int mode) {
		refreshing = true;
		currentMode = mode;
		// A hide scheduled by an earlier hint is cancelled so it cannot blank the refreshing
		// label.
		handler.removeCallbacks(hideLabels);
		TextView label = labelFor(mode);
		// refreshingLabels is indexed by mode, so mode must be 1 or 2.
		label.setText(refreshingLabels[mode]);
		label.setVisibility(View.VISIBLE);
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(mode);
		}
	}

	/**
	 * True if any enabled direction is at its end; onTouchEvent uses this to decide whether to
	 * claim the down event.
	 */
	private boolean isReadyForPull() {
		return ((mode & MODE_PULL_DOWN_TO_REFRESH) != 0 && isReadyForPullDown())
				|| ((mode & MODE_PULL_UP_TO_REFRESH) != 0 && isReadyForPullUp());
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		// While refreshing with scrolling disabled, returning true routes every event to
		// onTouchEvent, which consumes it, so the child gets none.
		if (refreshing && disableScrollingWhileRefreshing) {
			return true;
		}
		if (refreshing) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each new gesture starts undragged at the finger's y.
			isBeingDragged = false;
			initialY = lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			checkForDrag(event);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isBeingDragged = false;
			break;
		}
		// Once a drag is claimed, later events go to onTouchEvent instead of the child.
		return isBeingDragged;
	}

	/**
	 * Starts a drag once the finger has moved past the touch slop in a direction the mode allows
	 * and the refreshable view is at that end.
	 */
	private void checkForDrag(MotionEvent event) {
		// dy is measured from lastY, which stays at the down position until dragging begins, so
		// the slop applies to the total move.
		float dy = event.getY() - lastY;
		// The first qualifying move fixes currentMode; a move in a disallowed direction or away
		// from the end claims nothing, and a later move can still claim.
		if (!isBeingDragged && Math.abs(dy) > touchSlop) {
			if (dy > 0 && (mode & MODE_PULL_DOWN_TO_REFRESH) != 0 && isReadyForPullDown()) {
				currentMode = MODE_PULL_DOWN_TO_REFRESH;
				isBeingDragged = true;
			} else if (dy < 0 && (mode & MODE_PULL_UP_TO_REFRESH) != 0 && isReadyForPullUp()) {
				currentMode = MODE_PULL_UP_TO_REFRESH;
				isBeingDragged = true;
			}
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes the gesture, while false lets it fall through.
		if (refreshing) {
			return disableScrollingWhileRefreshing;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initialY = lastY = event.getY();
			// The down is claimed only when some direction is ready, so the following moves keep
			// arriving here.
			return isReadyForPull();
		case MotionEvent.ACTION_MOVE:
			checkForDrag(event);
			if (isBeingDragged) {
				lastY = event.getY();
				// Pulling down from y 100 to 340 gives (340 - 100) / 2 = 120 px; a pull up uses
				// initialY - lastY, so its distance is positive too.
				float distance = (currentMode == MODE_PULL_DOWN_TO_REFRESH ? lastY - initialY : initialY - lastY)
						/ FRICTION;
				// With releaseDistance at 120 px, the 120 px pull above sets releaseToRefresh and
				// shows the release label.
				releaseToRefresh = distance >= releaseDistance;
				TextView label = labelFor(currentMode);
				label.setText(releaseToRefresh ? releaseLabels[currentMode] : pullLabels[currentMode]);
				// Moving back past the start gives a distance of 0 or less, which hides the label.
				label.setVisibility(distance > 0 ? View.VISIBLE : View.GONE);
				return true;
			}
			break;
		// Cancel is handled like up, so a cancelled gesture already past the threshold still
		// starts a refresh.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a claimed drag is handled here; a plain tap falls through and returns false.
			if (isBeingDragged) {
				isBeingDragged = false;
				if (releaseToRefresh) {
					releaseToRefresh = false;
					startRefresh(currentMode);
				} else {
					// Released short of releaseDistance, so no refresh starts and the label just
					// hides.
					labelFor(currentMode).setVisibility(View.GONE);
				}
				return true;
			}
			break;
		}
		return false;
	}
}
