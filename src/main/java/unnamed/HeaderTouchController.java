/*
 * Shows or hides a header view in response to vertical swipes on a container, judged from the raw
 * screen coordinates of each touch's down and up events. The host passes touch events to
 * handleTouch or interceptTouch, which act only after setEnabled(true). setHeaderView or
 * findHeaderView supplies the header and wires its two click targets to the IdClickHandler given
 * to setListener. An upward swipe hides a visible header, a downward swipe shows it only when the
 * container is scrolled to the top, and wide horizontal swipes leave it alone.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class HeaderTouchController {

	/**
	 * Minimum vertical travel in pixels for an up or down swipe; it is checked only when
	 * horizontal travel does not exceed HORIZONTAL_THRESHOLD.
	 */
	private static final int VERTICAL_THRESHOLD = 20;

	private static final int HORIZONTAL_THRESHOLD = 100;

	private int headerLayoutId = R.id.headerView;
	private View headerView;

	/**
	 * Raw screen coordinates of the last ACTION_DOWN, -1 before any has been seen.
	 */
	private int downX = -1, downY = -1;

	/**
	 * headerShown stays true after a show until an intercepted event finds the header hidden,
	 * while headerVisible follows the header's current visibility.
	 */
	private boolean headerShown = false;
	private boolean headerVisible = false;
	
	private boolean enabled = false;

	public HeaderTouchController(ViewGroup view) {
	}

	public Boolean recordTouchDown(ViewGroup view, MotionEvent event) {
		if (enabled){
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = (int) event.getRawX();
				downY = (int) event.getRawY();
				break;
			}
		}
		return null;
	}
	
	/**
	 * Hiding clears only headerVisible; headerShown stays set, so the next intercepted event is
	 * still claimed.
	 */
	private void setHeaderVisible(boolean visible) {
		if (visible) {
			System.out.println("show header");
			if (headerView != null)
				headerView.setVisibility(View.VISIBLE);
			headerShown = true;
			headerVisible = true;
		} else {
			System.out.println("hide header");
			if (headerView != null)
				headerView.setVisibility(View.GONE);
			headerVisible = false;
		}
	}


	IdClickHandler listener = null;
	
	private void bindHeaderClicks() {
		if (headerView != null) {
			LinearLayout tagsGroup = (LinearLayout)headerView.findViewById(R.id.tagsgroup);
			RelativeLayout commentCountButton = (RelativeLayout)headerView.findViewById(R.id.commentcountBtn);
			
			
			tagsGroup.setOnClickListener(new HeaderFirstClickListener(this));
			commentCountButton.setOnClickListener(new HeaderSecondClickListener(
					this));
		}
	}

	public Boolean interceptTouch(ViewGroup view, MotionEvent event) {
		return handleTouch(view, event, true);
	}

	public Boolean handleTouch(ViewGroup view, MotionEvent event,
			boolean intercept) {
		if (!enabled)
			return null;
		

		Boolean ret = null;
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();
		System.out.println("x: " + x);
		System.out.println("y: " + y);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			System.out.println("action down");
			downX = x;
			downY = y;
			break;
		case MotionEvent.ACTION_UP:
			System.out.println("action up");
			// Distances are down minus up, so a positive distanceY means the finger moved up: down
			// at y=500 and up at y=460 gives 40, over the threshold of 20, so a visible header
			// hides.
			int distanceX = downX - x;
			int distanceY = downY - y;
			int largeX = Math.abs(distanceX);
			int largeY = Math.abs(distanceY);
			System.out.println("distanceX: " + largeX);
			System.out.println("distanceY: " + largeY);

			// Horizontal travel wins: a swipe of 150 px sideways and 60 px down counts as
			// horizontal and leaves the header unchanged.
			if (largeX > HORIZONTAL_THRESHOLD) {
				if (distanceX > 0) {
					System.out.println(">");
				} else {
					System.out.println("<");
				}
			} else if (largeY > VERTICAL_THRESHOLD) {
				if (distanceY > 0) {
					System.out.println("^");
					if (headerVisible) {
						hideHeader();
					}
				} else {
					System.out.println("v");
					// A downward swipe shows the header only when the container is scrolled to the
					// very top.
					if (view.getScrollY() == 0) {
						showHeader();
					}
				}
			}

			break;
		}
		// When intercepting after a show, true claims the event; in every other case null is
		// returned.
		if (intercept && headerShown) {
			System.out.println("intercept");
			ret = true;
			// a hidden header stops intercepting after this event
			if (!headerVisible) {
				headerShown = false;
			}
		}
		return ret;
	}

	public void findHeaderView(ViewGroup view) {
		// The search runs only until a header is found; after that the call does nothing.
		if (headerView == null) {
			headerView = view.findViewById(headerLayoutId);
			if (headerView != null) {
				setHeaderView(headerView);
			}
		}
	}

	public void hideHeader() {
		setHeaderVisible(false);
	}

	public void showHeader() {
		setHeaderVisible(true);
	}

	/**
	 * A null view is ignored and the earlier header kept. The visibility flag is copied from the
	 * view's current state, and the header must contain tagsgroup and commentcountBtn views for
	 * the click binding to succeed.
	 */
	public void setHeaderView(View view) {
		if (view != null) {
			headerView = view;
			headerVisible = headerView.getVisibility() == View.VISIBLE;
			bindHeaderClicks();
		}
	}

	public View getHeaderView() {
		return headerView;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setListener(IdClickHandler listener) {
		this.listener = listener;
	}

	
	public void onAttach(ViewGroup viewGroup) {
	}
}
