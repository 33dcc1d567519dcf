/*
 * Runs the launcher path through startApp, checks that the home class matches the stored layoutid
 * and that a loginid was saved, and then opens that screen. It waits until the window's visible
 * text passes 40 characters and prints it. It then renders the window at 480 by 800 into a PNG,
 * whose path the m1.screen system property can change.
 */
package com.cyvino.taobao.demo.m1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import unnamed.PreferenceUtils;

/**
 * J1, and the start command: the launcher registers the device, logs in and opens the home screen
 * the login's layoutid picks; prints what that screen shows and saves it as target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends JobTest {

	@Test
	public void launcherReachesTheHomeOfTheLayout() throws Exception {
		Intent home = startApp();
		int layout = PreferenceUtils.getInt("layoutid", 0);
		// layoutid 1 to 4 pick NavHomeActivity to NavHomeActivity4. Any other value, including the
		// default 0 when none is stored, picks NavHomeActivity5.
		Class<?> expected = layout == 1 ? NavHomeActivity.class : layout == 2 ? NavHomeActivity2.class
				: layout == 3 ? NavHomeActivity3.class : layout == 4 ? NavHomeActivity4.class : NavHomeActivity5.class;
		assertEquals(expected.getName(), home.getComponent().getClassName());
		assertFalse(app().getSharedPreferences("userinfo", 0).getString("loginid", "").isEmpty());

		@SuppressWarnings("unchecked")
		final Activity screen = open((Class<Activity>) expected, home);
		final StringBuilder text = new StringBuilder();
		// The buffer is cleared on each poll, so every check sees the current text and not text
		// gathered in earlier polls.
		waitFor(() -> {
			text.setLength(0);
			collect(screen.getWindow().getDecorView(), text);
			return text.length() > 40;
		});
		System.out.println("Home screen " + expected.getSimpleName() + " shows:" + text);
		View root = screen.getWindow().getDecorView();
		// Measuring and laying out at exactly 480 by 800 gives the views the same size as the
		// bitmap they are drawn into.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File(System.getProperty("m1.screen", "target/start-screen.png"));
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Saved " + png.getAbsolutePath());
	}

	/**
	 * Walks the view tree depth first and appends the text of each non-empty TextView after a
	 * separator. An invisible or gone view is skipped together with all its children.
	 */
	private static void collect(View v, StringBuilder text) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			text.append(" | ").append(((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), text);
	}
}
