package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's shop server (and for the Taobao open API gateway it would reach), which
 * can't be had: a small HTTP server on loopback. Its state is seeded from
 * stubs/data/backend.json and every answer is computed from that state and the request.
 * Wire format: tools/WIRE.md. Serves
 * - `taobaoapi/<name>.action` (Api), form POST or GET, sign checked, {status,msg,data} answers;
 * - `router/rest`, the Taobao open API (Top);
 * - `images/<file>` (stubs/images and uploaded chat pictures; a trailing `_WxH.jpg` is ignored);
 * - `app/<file>`, the update APK; `pages/*.htm` and `coupon/apply`, the web screens' pages (Pages);
 * - `ad/...`, the ad SDK's server (AdServer).
 * Start alone (README): `mvn -q -B compile exec:java -Dexec.mainClass=stub.server.BackendServer
 * -Dm1.backend.port=8080`, or `java -cp ... stub.server.BackendServer [port]`; tests: startShared().
 */
public class BackendServer {
	private final HttpServer server;
	private final ExecutorService pool;
	final File dir;
	final Shop shop;
	private final Api api;
	private final Top top;
	private final Pages pages;

	private BackendServer(int port, File dir) throws IOException {
		this.dir = dir;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		String root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		shop = new Shop(root, new String(Files.readAllBytes(new File(dir, "data/backend.json").toPath()), StandardCharsets.UTF_8));
		api = new Api(shop);
		top = new Top(shop);
		pages = new Pages(shop, new File(dir, "pages"));
		server.createContext("/", this::serve);
		AdServer.install(server);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(pool);
		server.start();
	}

	/** Starts on loopback; port 0 takes a free port. Data and files come from ./stubs or -Dm1.stubs.dir. */
	public static BackendServer start(int port) throws IOException {
		return new BackendServer(port, new File(System.getProperty("m1.stubs.dir", "stubs")));
	}

	/**
	 * Tests: one stand-in per JVM (Robolectric sandboxes have their own copies of this class, so
	 * the mark is a system property). Starts it on a free port on the first call and points the
	 * app's setting `m1.api.root` at it; call before any app class loads. Returns its root.
	 */
	public static synchronized String startShared() throws IOException {
		String root = System.getProperty("m1.backend.shared");
		if (root == null) {
			root = start(0).url();
			System.setProperty("m1.backend.shared", root);
			System.setProperty("m1.api.root", root);
		}
		return root;
	}

	/** The root every app URL starts with, ending in "/". */
	public String url() {
		return shop.root;
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("m1.backend.port", 8080));
		System.out.println("backend stand-in at " + b.url() + " (app: -Dm1.api.root=" + b.url() + ")");
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			Req r = new Req(ex);
			String p = r.path;
			if (p.startsWith("/taobaoapi/") && p.endsWith(".action")) {
				json(ex, api.handle(p.substring(11, p.length() - 7), r));
			} else if (p.equals("/router/rest")) {
				json(ex, top.handle(r));
			} else if (p.startsWith("/images/")) {
				String name = p.substring(8).replaceFirst("_\\d+x\\d+\\.jpg$", "");
				byte[] upload;
				synchronized (shop) {
					upload = shop.uploads.get(name);
				}
				if (upload != null) send(ex, 200, "image/jpeg", upload);
				else file(ex, new File(dir, "images/" + name), "image/png");
			} else if (p.startsWith("/app/")) {
				file(ex, new File(dir, "data/" + p.substring(5)), "application/vnd.android.package-archive");
			} else if (p.equals("/coupon/apply")) {
				ex.getResponseHeaders().set("Location", pages.claimCoupon(r));
				send(ex, 302, "text/plain", new byte[0]);
			} else if (p.startsWith("/pages/")) {
				String html = pages.page(p.substring(7), r);
				if (html == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				else send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			json(ex, Api.fail("服务器错误: " + e));
		} finally {
			ex.close();
		}
	}

	private static void json(HttpExchange ex, JSONObject o) throws IOException {
		send(ex, 200, "application/json;charset=UTF-8",
				JSON.toJSONString(o, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
	}

	private static void file(HttpExchange ex, File f, String type) throws IOException {
		if (f.isFile() && !f.getPath().contains("..")) send(ex, 200, type, Files.readAllBytes(f.toPath()));
		else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
	}

	/** always with Content-Length (the app's downloader needs it) */
	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = ex.getResponseBody();
			out.write(body);
		}
	}
}
