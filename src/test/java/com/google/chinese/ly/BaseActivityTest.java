/*
 * Checks that BaseActivity.instanceView builds the screen from the parts a subclass returns.
 * Screen returns a centre view and, only when the "bottom" extra is set, a bottom view with its
 * own lp_bottom. One launch checks that the null bottom is skipped and that the no-network panel
 * is hidden in the centre's parent; a second launch checks that lp_bottom is applied.
 */
package com.google.chinese.ly;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** instanceView skips missing parts, applies lp_bottom and hides the no-network panel over the centre. */
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	public static class Screen extends BaseActivity {
		boolean withBottom;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Has to be read before instanceView(), because instanceBottom() consults it.
			withBottom = getIntent().getBooleanExtra("bottom", false);
			instanceView();
		}

		@Override
		public View instanceCenter() {
			TextView tv = new TextView(this);
			tv.setId(android.R.id.text1);
			return tv;
		}

		@Override
		public View instanceBottom() {
			if (!withBottom) {
				return null;
			}
			// lp_bottom is assigned inside instanceBottom() before the view is returned, and the
			// 40 px height checked below comes from it.
			lp_bottom = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 40);
			View v = new View(this);
			v.setId(android.R.id.text2);
			return v;
		}
	}

	@Test
	public void nullPartsAndNoNetPanel() {
		Screen s = Robolectric.buildActivity(Screen.class).setup().get();
		assertNotNull(s.findViewById(android.R.id.text1));
		assertEquals(View.GONE, s.ll_nonet.getVisibility());
		assertNotNull(s.ll_nonet.findViewById(R.id.iv_refresh));
		assertNotNull(s.ll_nonet.findViewById(R.id.iv_turnoff));
		// The hidden panel and the centre view share the same parent.
		assertSame(s.findViewById(android.R.id.text1).getParent(), s.ll_nonet.getParent());

		Screen b = Robolectric.buildActivity(Screen.class,
				new android.content.Intent().putExtra("bottom", true)).setup().get();
		assertEquals(40, b.findViewById(android.R.id.text2).getLayoutParams().height);
	}
}
