/*
 * Writes an int, a long and a 70000-character string through streamPut's Output, then reads them
 * back through streamGet's Input in the same order. It then checks isExpire and streamGet against
 * a max age: 60 s still counts as fresh, while an age of 0 or an unknown key counts as expired.
 * streamGet refuses an expired entry with an IOException.
 */
package com.ixtaza.cache;

import static org.junit.Assert.*;

import com.ixtaza.io.Input;
import com.ixtaza.io.Output;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** FileCache entries written through Output come back through Input until their age runs out. */
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {

	@Test
	public void roundTripThenExpiry() throws IOException {
		FileCache cache = new FileCache("test", 8, RuntimeEnvironment.getApplication());
		char[] big = new char[70000]; // longer than DataOutputStream.writeUTF allows
		Arrays.fill(big, '货');
		Output out = cache.streamPut("k");
		out.writeInt(7);
		out.writeLong(1L << 40);
		out.writeUTF8(new String(big));
		out.close();

		// The reads must follow the write order, because the stream carries no field tags.
		Input in = cache.streamGet("k", 60 * 1000);
		assertEquals(7, in.readInt());
		assertEquals(1L << 40, in.readLong());
		assertEquals(new String(big), in.readUTF8());
		in.close();

		assertFalse(cache.isExpire("k", 60 * 1000));
		// A max age of 0 makes even the entry that was just written expired.
		assertTrue(cache.isExpire("k", 0));
		assertTrue(cache.isExpire("unknown", 60 * 1000));
		try {
			// Reading with an age the entry already exceeds throws instead of returning stale
			// data.
			cache.streamGet("k", 0);
			fail("an entry older than its max age must not be read");
		} catch (IOException expected) {
		}
	}
}
