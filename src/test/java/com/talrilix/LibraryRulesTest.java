package com.talrilix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixtaza.async.AsyncBitmap;
import com.ixtaza.async.AsyncData;
import com.ixtaza.async.AsyncListener;
import com.sun.net.httpserver.HttpServer;
import com.talrilix.http.HttpUtils;
import com.talrilix.media.BitmapUtils;

import java.io.File;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The small libraries give an answer for every image address, download and size. */
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {

	@Test
	public void httpsImageAddressGetsAnAnswer() throws Exception {
		final int[] state = new int[1];
		// nothing listens on this port, so the load fails, but it must report it
		new AsyncBitmap("https://127.0.0.1:1/a.png", null).getAsyncData(new AsyncListener() {
			public void onStateChange(AsyncData data, int s, Object object, Object holder) {
				state[0] = s;
			}
		}, null);
		for (int i = 0; i < 200 && state[0] != AsyncData.STATE_ASYNC_ERROR; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(AsyncData.STATE_ASYNC_ERROR, state[0]);
	}

	@Test
	public void stoppedDownloadIsNoSuccess() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/f", ex -> {
			ex.sendResponseHeaders(200, 8192);
			ex.getResponseBody().write(new byte[8192]);
			ex.close();
		});
		server.createContext("/cut", ex -> {
			ex.sendResponseHeaders(200, 8192);
			ex.getResponseBody().write(new byte[100]);
			ex.getResponseBody().flush();
			throw new java.io.IOException("cut"); // the connection closes before the length it gave
		});
		server.start();
		try {
			File file = File.createTempFile("part", ".bin");
			assertFalse(HttpUtils.downloadFile("http://127.0.0.1:" + server.getAddress().getPort() + "/f", file,
					new HttpUtils.SimpleDownloadFileListener() {
						public void onProgress(int pro, String msg) {
							setTerminate(true); // the user stops after the first chunk
						}
					}));
			assertFalse(HttpUtils.downloadFile("http://127.0.0.1:" + server.getAddress().getPort() + "/cut", file,
					new HttpUtils.SimpleDownloadFileListener()));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void imageOverMaxHeightOnlyIsScaledDown() {
		assertEquals(2, BitmapUtils.calculateBestScale(100, 1000, 2000, 500));
	}
}
