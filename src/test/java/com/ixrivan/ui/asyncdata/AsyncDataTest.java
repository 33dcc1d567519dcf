/*
 * Runs an AsyncData whose doLoad either returns the given text or throws. It waits by idling the
 * Robolectric main looper until the listener reports, and it checks that the listener always runs
 * on the main looper. The states seen are 2 for loaded text and 3 for a thrown error or a null
 * result.
 */
package com.ixrivan.ui.asyncdata;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Listeners get state 2 with the loaded text, or state 3 when loading fails or gives nothing. */
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class AsyncDataTest {

	private static Object[] load(final String text, final boolean fail) throws InterruptedException {
		// Slot 0 holds the state and slot 1 the result; both stay null if nothing arrives within
		// about 5 s.
		final Object[] got = new Object[2];
		new AsyncData() {
			@Override
			protected String doLoad() throws Exception {
				if (fail) {
					throw new java.io.IOException("down");
				}
				return text;
			}
		}.getAsyncData(new AsyncListener() {
			@Override
			public void onStateChange(AsyncData data, int state, Object result) {
				assertSame(Looper.getMainLooper(), Looper.myLooper());
				got[0] = state;
				got[1] = result;
			}
		});
		for (int i = 0; i < 500 && got[0] == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return got;
	}

	@Test
	public void loadedFailedAndEmpty() throws InterruptedException {
		Object[] ok = load("{\"status\":true}", false);
		assertEquals(2, ok[0]);
		assertEquals("{\"status\":true}", ok[1].toString());
		// An IOException from doLoad gives state 3.
		assertEquals(3, load(null, true)[0]);
		// A null result without any exception also gives state 3.
		assertEquals(3, load(null, false)[0]);
	}
}
