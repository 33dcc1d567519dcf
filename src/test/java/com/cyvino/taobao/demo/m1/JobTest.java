/*
 * Base class that runs the job tests under Robolectric against a shared backend replacement,
 * started once per test class. Before each test it grants the phone-state permission and turns off
 * one SDK-sandbox feature flag, so embedded activities can launch. The static helpers open
 * activities and pop the intents the app started. They also poll the main looper until a condition
 * holds, and reroute requests for one path through a temporary proxy by replacing the JVM-wide
 * default ProxySelector until the returned handle is closed.
 */
package com.cyvino.taobao.demo.m1;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.BackendServer;

/** Base of the job tests: the app in Robolectric against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

	@BeforeClass
	public static void backend() throws Exception {
		// Runs once before any test of the class, so all of a class's tests share one backend
		// instance.
		BackendServer.startShared();
	}

	@Before
	public void host() throws Exception {
		// Robolectric gives each test a fresh application, so the permission is granted again
		// before every test.
		shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// Robolectric (SDK 35) can't launch the activities LocalActivityManager embeds while the SDK
		// sandbox flag is on: it needs a system context and a package manager call it lacks.
		com.android.sdksandbox.flags.FakeFeatureFlagsImpl flags = new com.android.sdksandbox.flags.FakeFeatureFlagsImpl();
		flags.setFlag(com.android.sdksandbox.flags.Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		// Reflection swaps the static FEATURE_FLAGS field for the fake, so later reads of the flag
		// see false; setAccessible lets the write proceed whatever the field's access level.
		Field f = com.android.sdksandbox.flags.Flags.class.getDeclaredField("FEATURE_FLAGS");
		f.setAccessible(true);
		f.set(null, flags);
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the launcher as the user does (J1) and returns the intent of the home screen it opens. */
	public static Intent startApp() throws Exception {
		// setup() drives the splash screen through create, start and resume; the home intent it
		// starts may come later, from the looper, which is why it is polled.
		Robolectric.buildActivity(SplashActivity.class).setup();
		final Intent[] home = new Intent[1];
		waitFor(() -> (home[0] = shadowOf(app()).getNextStartedActivity()) != null);
		return home[0];
	}

	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup() takes the activity through create, start, resume and visible, so its first loads
		// are already under way when it returns.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static <T extends Activity> T open(Class<T> type) {
		return open(type, new Intent(app(), type));
	}

	/** The next activity the app started, or null. */
	public static Intent next() {
		// Each call removes the intent it returns, so two calls never return the same start.
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Runs the main looper until the condition holds (background work answers through it). */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		// At most 400 rounds, each advancing the looper clock by 25 ms and sleeping 25 ms of real
		// time; that is about 10 s of both before the test fails.
		for (int i = 0; i < 400; i++) {
			// Advancing the looper clock runs posted and delayed tasks that are now due, including
			// answers that background threads have posted.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
			if (done.call())
				return;
			// The real sleep gives background threads time to finish network work before the next
			// check.
			Thread.sleep(25);
		}
		fail("timed out");
	}

	/**
	 * Until closed, requests to a path ending in {@code path} go through a proxy that answers
	 * {@code json}; with null no proxy is there, so the network fails.
	 */
	public static AutoCloseable route(final String path, final String json) throws IOException {
		// Port 0 lets the system pick a free port on loopback.
		final HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		proxy.createContext("/", ex -> {
			// The body is always the given json; with null json this handler is never reached,
			// because requests are sent to the unreachable address instead.
			byte[] b = json.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		proxy.start();
		// With null json, matching requests go to loopback port 1, where the connection fails,
		// which is the "network fails" case; otherwise they go to the local proxy.
		final SocketAddress at = json == null ? new InetSocketAddress(InetAddress.getLoopbackAddress(), 1) : proxy.getAddress();
		final ProxySelector old = ProxySelector.getDefault();
		// The default selector is JVM-wide, so the route applies to every connection that consults
		// it until the handle is closed.
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				// Only paths ending in the given suffix are proxied; every other request goes
				// straight to the backend.
				return Collections.singletonList(uri.getPath().endsWith(path) ? new Proxy(Proxy.Type.HTTP, at) : Proxy.NO_PROXY);
			}

			// Connection failures are not handled here; they reach the caller's request as its own
			// error.
			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
			}
		});
		// Closing restores the previous selector and stops the proxy; a handle left open would
		// keep the route for later tests.
		return () -> {
			ProxySelector.setDefault(old);
			proxy.stop(0);
		};
	}
}
