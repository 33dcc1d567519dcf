/*
 * Builds the shared widgets directly on the Robolectric application context and drives them
 * through measure passes, hand-made MotionEvents and attach or detach, then checks what they show.
 * The last test covers SeckillProductInfo's countdown timer. Each test stands alone and creates
 * its own views.
 */
package com.cyvino.taobao.demo.m1.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;

import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.vo.SeckillProductInfo;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The shared widgets and value objects keep what they show in step with their data. */
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

	private static Context ctx() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * A plain View measured UNSPECIFIED takes its minimum height, so this value fixes the child's
	 * height.
	 */
	private static View child(int minHeight) {
		View v = new View(ctx());
		v.setMinimumHeight(minHeight);
		return v;
	}

	@Test
	public void flowLayoutMeasuresEveryRowAndItsPadding() {
		FlowLayout flow = new FlowLayout(ctx());
		flow.addView(child(10));
		flow.addView(child(10), new ViewGroup.LayoutParams(100, 10)); // ordinary params
		flow.addView(child(30));
		// each child fills a row; rows are laid out one tallest child (30 + spacing 1) apart
		flow.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		assertEquals(3 * 31, flow.getMeasuredHeight());
		// With EXACTLY specs the measured size is the spec size, and padding does not enlarge it.
		flow.setPadding(5, 5, 5, 5);
		flow.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
		assertEquals(100, flow.getMeasuredWidth());
		assertEquals(200, flow.getMeasuredHeight());
	}

	@Test
	public void starBarTakesSizeAndLowerRating() {
		StarBar bar = new StarBar(ctx());
		// Stars get a size of 20 by 20; the first star's width of 20 shows that the size reaches
		// each child's layout params.
		bar.configure(android.R.drawable.btn_star_big_on, 20, 20, 5, 4);
		assertEquals(20, bar.getChildAt(0).getLayoutParams().width);
		// With rating 2, star index 1 has a background and star index 3 has none, so only stars
		// below the rating are filled.
		bar.setRating(2);
		assertNotNull(bar.getChildAt(1).getBackground());
		assertNull(bar.getChildAt(3).getBackground());
	}

	@Test
	public void fixedListRefreshShowsEachItemOnce() {
		List<String> items = new ArrayList<String>(Arrays.asList("a", "b"));
		FixedListView list = new FixedListView(ctx());
		list.setAdapter(new ArrayAdapter<String>(ctx(), android.R.layout.simple_list_item_1, items));
		items.add("c");
		// After refresh there are 3 children rather than 2 + 3 = 5, so the old rows are removed
		// before the adapter's rows are added again.
		list.refresh();
		assertEquals(3, list.getChildCount());
	}

	private static MotionEvent touch(int action, int y) {
		// MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState; only y varies
		// here.
		return MotionEvent.obtain(0, 0, action, 0, y, 0);
	}

	@Test
	public void pullArrowFlipsBackWhenDraggedUp() {
		PullToRefreshView pull = new PullToRefreshView(ctx());
		pull.addView(new ScrollView(ctx()));
		// Called by hand because the view is not inflated from XML. The arrow image is found only
		// after this call.
		pull.onFinishInflate();
		View arrow = pull.findViewById(R.id.slide_arrow_image);
		pull.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 0));
		// A downward move of 100 from the down point makes the view take over the gesture.
		assertTrue(pull.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 100)));
		pull.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 1000)); // header fully out: release state
		Animation up = arrow.getAnimation();
		pull.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 1)); // back into the header's height
		// Dragging back into the header's height replaces the arrow's animation object.
		assertNotSame(up, arrow.getAnimation());
	}

	@Test
	public void clockReleasesSettingsObserverWhenRemoved() {
		Activity a = Robolectric.setupActivity(Activity.class);
		// Counts the observers already registered on the system settings URI before the clock
		// exists.
		int before = shadowOf(a.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).size();
		CustomDigitalClock clock = new CustomDigitalClock(a);
		clock.setStatus("jinxingzhong");
		clock.setEndTime(System.currentTimeMillis() + 60000);
		a.setContentView(clock);
		((ViewGroup) clock.getParent()).removeView(clock);
		assertEquals(before, shadowOf(a.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).size());
	}

	@Test
	public void seckillTimerIsReplacedAndNotSerialized() throws Exception {
		SeckillProductInfo info = new SeckillProductInfo();
		info.setLefttime(100);
		Timer first = info.getTimer();
		// Setting lefttime again cancels the first timer, so scheduling on it throws
		// IllegalStateException. The fail() call is outside that exception type and is not
		// swallowed.
		info.setLefttime(50); // refreshed data
		try {
			first.schedule(new TimerTask() {
				public void run() {
				}
			}, 1000);
			first.cancel();
			fail("the first countdown timer must be cancelled");
		} catch (IllegalStateException expected) {
		}
		// java.util.Timer is not Serializable, so this write succeeds only if the timer field is
		// left out of serialization.
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(info);
		// Stops the live timer thread so it does not outlast the test.
		info.cancelTimer();
	}
}
