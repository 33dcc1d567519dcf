/*
 * A shared helper for the ad SDK tests. start creates at most one local AdServer per JVM, on a
 * free loopback port, and publishes its root through the m1.ad.root system property. await polls a
 * condition while draining the main looper. reported and clickStat inspect what the server has
 * recorded, reading under the server's monitor.
 */
package cn.obrevik.advertise.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

import stub.server.AdServer;

/** The ad server stand-in on a free loopback port, once per sandbox, with m1.ad.root pointed at it (or the one already set up). */
class AdTestServer {
	static AdServer server;

	static AdServer start() throws Exception {
		// A server from an earlier test class is reused only when AdServer.current and the
		// property are both set; if either is missing, a new one is started.
		if (server == null && (AdServer.current == null || System.getProperty("m1.ad.root") == null)) {
			// Port 0 lets the OS pick a free port, and a backlog of 0 means the system default.
			HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			AdServer.install(http);
			http.start();
			// The port is read back after binding, so the URL matches the actual port.
			System.setProperty("m1.ad.root", "http://127.0.0.1:" + http.getAddress().getPort() + "/ad/");
		}
		// Both paths take AdServer.current, so a newly installed server and a reused one are
		// handled alike.
		server = AdServer.current;
		return server;
	}

	static String url(String path) {
		return System.getProperty("m1.ad.root") + path;
	}

	/** waits up to 10 s for background work, running the main looper meanwhile */
	static void await(Callable<Boolean> done) throws Exception {
		// 100 rounds of 100 ms give the 10 s limit; the final assert turns a timeout into a test
		// failure.
		for (int i = 0; i < 100 && !done.call(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	static boolean reported(String entry) {
		// Reads the server's recorded list while holding the server's monitor.
		synchronized (server) {
			return server.reports.contains(entry);
		}
	}

	/** a click stat with this status and a click time that is not negative has arrived */
	static boolean clickStat(int status) {
		synchronized (server) {
			for (JSONObject s : server.stats)
				if (s.getLongValue("clickBegin") > 0 && s.getIntValue("clickStatus") == status
						&& s.getLongValue("clickTimes") >= 0)
					return true;
		}
		return false;
	}
}
