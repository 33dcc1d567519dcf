package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the backend stand-in (see BackendServer): the shop's state, seeded from
 * stubs/data/backend.json, and the records it answers with. Users are known by the usercode
 * behind a loginid; favourites, views, coupons and push state are kept per user.
 */
class Shop {
	final String root;
	final JSONObject data;
	final List<JSONObject> products, categories, ads, comments, dynamics, seckills, coupons, pushes, devices;
	final Map<String, JSONObject> logins = new HashMap<String, JSONObject>();
	final Map<String, Set<String>> favourites = new HashMap<String, Set<String>>();
	final Map<String, LinkedHashMap<String, Long>> views = new HashMap<String, LinkedHashMap<String, Long>>();
	final Map<String, Set<Integer>> claimed = new HashMap<String, Set<Integer>>(), pushesRead = new HashMap<String, Set<Integer>>();
	final Set<String> pushOff = new HashSet<String>();
	final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	/** seckill start/end in the data file are seconds relative to this moment */
	final long boot = System.currentTimeMillis();
	int praises, nextId = 1000;

	Shop(String root, String json) {
		this.root = root;
		data = JSON.parseObject(json);
		products = list("products");
		categories = list("categories");
		ads = list("advertises");
		comments = list("comments");
		dynamics = list("dynamics");
		seckills = list("seckills");
		coupons = list("coupons");
		pushes = list("pushes");
		devices = list("devices");
	}

	private List<JSONObject> list(String key) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (Object o : data.getJSONArray(key)) l.add((JSONObject) o);
		return l;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	int newId() {
		return ++nextId;
	}

	/** image names in the data file are files under stubs/images; full URLs stay as they are */
	String img(String name) {
		return name == null || name.startsWith("http") ? name : root + "images/" + name;
	}

	// ---- look-ups
	JSONObject product(String numIid) {
		for (JSONObject p : products)
			if (p.getString("numIid").equals(numIid)) return p;
		return null;
	}

	JSONObject byId(List<JSONObject> l, String id) {
		for (JSONObject o : l)
			if (o.getString("id").equals(id)) return o;
		return null;
	}

	JSONObject category(long cid) {
		for (JSONObject c : categories)
			if (c.getLongValue("cid") == cid) return c;
		return null;
	}

	List<JSONObject> children(long cid) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject c : categories)
			if (c.getLongValue("parent") == cid) l.add(c);
		return l;
	}

	/** cid and every category below it */
	Set<Long> subtree(long cid) {
		Set<Long> s = new HashSet<Long>();
		s.add(cid);
		for (JSONObject c : children(cid)) s.addAll(subtree(c.getLongValue("cid")));
		return s;
	}

	long topOf(long cid) {
		JSONObject c = category(cid);
		return c == null || c.getLongValue("parent") == 0 ? cid : topOf(c.getLongValue("parent"));
	}

	/** the login record {loginid, usercode, nick, icon} of the request, or null */
	JSONObject who(Req r) {
		return logins.get(r.get("loginid"));
	}

	static <T> Set<T> setOf(Map<String, Set<T>> m, String key) {
		Set<T> s = m.get(key);
		if (s == null) m.put(key, s = new HashSet<T>());
		return s;
	}

	List<JSONObject> commentsOf(String numIid) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject c : comments)
			if (c.getString("productid").equals(numIid)) l.add(c);
		Collections.reverse(l); // newest first
		return l;
	}

	// ---- paging and sorting
	static <T> List<T> page(List<T> all, Req r, int defSize) {
		int no = Math.max(1, r.num("pageno", 1));
		int size = r.num("pagesize", defSize);
		if (size < 1) size = defSize;
		int from = (no - 1) * size;
		if (from >= all.size()) return new ArrayList<T>();
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
	}

	/** sortfield appPrice|appVolume|appAddtime, order asc|desc; no field keeps the data order */
	static void sort(List<JSONObject> l, String field, String order) {
		final String key = "appPrice".equals(field) ? "price" : "appVolume".equals(field) ? "volume" : "appAddtime".equals(field) ? "addtime" : null;
		if (key == null) return;
		Comparator<JSONObject> c = new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return key.equals("addtime") ? a.getString(key).compareTo(b.getString(key))
						: Double.compare(a.getDoubleValue(key), b.getDoubleValue(key));
			}
		};
		Collections.sort(l, "desc".equalsIgnoreCase(order) ? Collections.reverseOrder(c) : c);
	}

	// ---- records in the shapes the app reads
	JSONObject productItem(JSONObject p) {
		JSONObject o = new JSONObject(true);
		o.put("appNumIid", p.getString("numIid"));
		o.put("appTitle", p.getString("title"));
		o.put("appPicUrl", img(p.getJSONArray("pics").getString(0)));
		o.put("appPrice", p.getString("price"));
		o.put("appVolume", p.getLongValue("volume"));
		return o;
	}

	JSONArray productItems(List<JSONObject> l) {
		JSONArray a = new JSONArray();
		for (JSONObject p : l) a.add(productItem(p));
		return a;
	}

	JSONObject productInfo(JSONObject p, String usercode) {
		JSONObject o = productItem(p);
		JSONArray pics = new JSONArray();
		for (Object pic : p.getJSONArray("pics")) pics.add(img((String) pic));
		o.put("appPicUrls", pics);
		o.put("appVolume", p.getString("volume"));
		o.put("appStocks", p.getString("stocks"));
		o.put("appWapurl", root + "pages/product.htm?id=" + p.getString("numIid"));
		o.put("appCollecttimes", p.getString("collect"));
		o.put("appCommenttimes", String.valueOf(commentsOf(p.getString("numIid")).size()));
		o.put("appSharetimes", p.getString("share"));
		LinkedHashMap<String, Long> seen = usercode == null ? null : views.get(usercode);
		Long last = seen == null ? null : seen.get(p.getString("numIid"));
		if (last != null) o.put("lasttime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(last)));
		return o;
	}

	JSONObject categoryItem(JSONObject c) {
		JSONObject o = new JSONObject(true);
		o.put("appCid", c.getLongValue("cid"));
		o.put("appName", c.getString("name"));
		o.put("appIsleaf", c.getBooleanValue("leaf"));
		return o;
	}

	JSONObject commentItem(JSONObject c) {
		JSONObject p = product(c.getString("productid"));
		JSONObject o = new JSONObject(true);
		o.put("appId", c.getString("id"));
		o.put("appAddtime", c.getString("addtime"));
		o.put("appClientusernickname", c.getString("nick"));
		o.put("appClientusericon", img(c.getString("icon")));
		o.put("appContent", c.getString("content"));
		o.put("appSource", c.getString("source"));
		o.put("appScore", c.getIntValue("score"));
		o.put("replytimes", String.valueOf(c.getJSONArray("replies").size()));
		o.put("appProductid", c.getString("productid"));
		if (p != null) {
			o.put("appProductname", p.getString("title"));
			o.put("appProductpic", img(p.getJSONArray("pics").getString(0)));
			o.put("appTitle", p.getString("title"));
		}
		return o;
	}

	JSONObject replyItem(JSONObject rp) {
		JSONObject o = new JSONObject(true);
		o.put("appAddtime", rp.getString("addtime"));
		o.put("appReplyusernick", rp.getString("nick"));
		o.put("appReplycontent", rp.getString("content"));
		o.put("appReplyusericon", img(rp.getString("icon")));
		return o;
	}

	JSONObject dynamicItem(JSONObject d) {
		JSONObject o = new JSONObject(true);
		o.put("appId", d.getIntValue("id"));
		o.put("appType", d.getString("type"));
		o.put("appTitle", d.getString("title"));
		o.put("appContent", d.getString("content"));
		o.put("appAddtime", d.getString("addtime"));
		o.put("appClientusernickname", d.getString("nick"));
		o.put("appClientusericon", img(d.getString("icon")));
		JSONArray replies = d.getJSONArray("replies");
		o.put("appReplytimes", replies == null ? 0 : replies.size());
		JSONObject p = d.containsKey("productid") ? product(d.getString("productid")) : null;
		if (p != null) {
			o.put("appProductid", p.getLongValue("numIid"));
			o.put("appProductname", p.getString("title"));
			o.put("appProductpic", img(p.getJSONArray("pics").getString(0)));
			o.put("producturl", root + "pages/product.htm?id=" + p.getString("numIid"));
		} else {
			o.put("appProductname", d.getString("title"));
			o.put("appProductpic", img(d.getString("image")));
		}
		return o;
	}

	JSONObject advertiseItem(JSONObject a) {
		JSONObject o = new JSONObject(true);
		o.put("appId", a.getIntValue("id"));
		o.put("appType", a.getString("type"));
		o.put("appTitle", a.getString("title"));
		o.put("appAddtime", a.getString("addtime"));
		o.put("appOutpicurl", img(a.getString("pic")));
		o.put("appContent", a.getString("content"));
		o.put("appUniontype", a.getString("uniontype"));
		return o;
	}

	/** where an ad leads: appId is the union id of a product list, "" for inline detail content */
	JSONObject advertiseDetail(JSONObject a) {
		JSONObject o = new JSONObject(true);
		String type = a.getString("uniontype");
		o.put("appUniontype", type);
		o.put("appId", "productlist".equals(type) ? a.getString("unionid") : a.getBooleanValue("inline") ? "" : a.getString("id"));
		o.put("appNumIid", a.getString("numIid"));
		o.put("appHtmlurl", a.containsKey("htmlurl") ? root + a.getString("htmlurl") : null);
		o.put("appContent", a.getString("content"));
		o.put("appTitle", a.getString("title"));
		o.put("appAddtime", a.getString("addtime"));
		return o;
	}

	// ---- flash sale: state and time left from the clock
	String seckillState(JSONObject s) {
		long now = System.currentTimeMillis();
		if (now < startOf(s)) return "jijiangkaishi";
		return now < endOf(s) ? "jinxingzhong" : "yiguoqi";
	}

	long startOf(JSONObject s) {
		return boot + s.getLongValue("start") * 1000L;
	}

	long endOf(JSONObject s) {
		return boot + s.getLongValue("end") * 1000L;
	}

	/** seconds to the start (coming), to the end (running), 0 when over */
	long seckillLeft(JSONObject s) {
		String st = seckillState(s);
		long now = System.currentTimeMillis();
		long t = st.equals("jijiangkaishi") ? startOf(s) : st.equals("jinxingzhong") ? endOf(s) : now;
		return (t - now + 999) / 1000;
	}

	JSONObject seckillItem(JSONObject s) {
		JSONObject p = product(s.getString("productid"));
		String st = seckillState(s);
		long left = seckillLeft(s);
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		JSONObject o = new JSONObject(true);
		o.put("appId", s.getString("id"));
		o.put("appProductid", p.getLongValue("numIid"));
		o.put("appProductname", p.getString("title"));
		o.put("appProductpicurl", img(p.getJSONArray("pics").getString(0)));
		o.put("appPrice", s.getDoubleValue("price"));
		o.put("appOriginalprice", p.getDoubleValue("price"));
		o.put("appClicktimes", s.getIntValue("clicks"));
		o.put("appAddtime", f.format(new Date(startOf(s))));
		o.put("appEndtime", f.format(new Date(endOf(s))));
		o.put("appState", st);
		o.put("lefttime", left);
		o.put("showtext", st.equals("yiguoqi") ? "已结束" : st.equals("jinxingzhong") ? "即将结束" : remaining(left) + "后开始");
		return o;
	}

	/** the text SeckillAdapter shows before its own timer runs */
	static String remaining(long s) {
		if (s >= 86400) return s / 86400 + "天" + s % 86400 / 3600 + "时";
		if (s >= 3600) return s / 3600 + "时" + s % 3600 / 60 + "分";
		return s / 60 + "分" + s % 60 + "秒";
	}

	boolean couponOpen(JSONObject c) {
		return !c.getBooleanValue("closed") && c.getIntValue("left") > 0;
	}

	/** push messages of a user: the broadcast ones and the user's own, not yet read, newest first */
	List<JSONObject> pushesFor(String usercode) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		if (usercode == null || pushOff.contains(usercode)) return l;
		Set<Integer> read = setOf(pushesRead, usercode);
		for (JSONObject m : pushes)
			if ((m.getString("to") == null || usercode.equals(m.getString("to"))) && !read.contains(m.getIntValue("id")))
				l.add(0, m);
		return l;
	}

	JSONObject pushItem(JSONObject m) {
		JSONObject o = new JSONObject(true);
		o.put("appId", m.getString("id"));
		o.put("appType", m.getString("type"));
		o.put("appTitle", m.getString("title"));
		o.put("appContent", m.getString("content"));
		o.put("appAdvertiseid", m.getString("advertiseid"));
		o.put("appAddtime", m.getString("addtime"));
		return o;
	}

	/** "1.10" > "1.9": dotted numbers compared part by part */
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
			if (p != q) return p < q ? -1 : 1;
		}
		return 0;
	}

	private static int num(String s) {
		try {
			return Integer.parseInt(s.replaceAll("[^0-9]", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
