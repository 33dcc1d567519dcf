package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the backend stand-in (see BackendServer): the web pages the app's WebViews load,
 * filled from the shop's state into the templates under stubs/pages (`${name}` placeholders).
 */
class Pages {
	/** the address YouhuijuanWebViewActivity watches for a claim result */
	static final String COUPON_RESULT = "http://taoquan.taobao.com/coupon/shopbonus/buyer_apply_result.htm";

	final Shop s;
	final File dir;

	Pages(Shop s, File dir) {
		this.s = s;
		this.dir = dir;
	}

	/** the page's HTML, or null when there is no such page or record */
	String page(String name, Req r) throws IOException {
		Map<String, String> v = new HashMap<String, String>();
		v.put("root", s.root);
		synchronized (s) {
			if (!fill(name, r, v)) return null;
		}
		String html = new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
		for (Map.Entry<String, String> e : v.entrySet()) html = html.replace("${" + e.getKey() + "}", e.getValue());
		return html;
	}

	private boolean fill(String name, Req r, Map<String, String> v) throws UnsupportedEncodingException {
		JSONObject me = s.who(r);
		if (name.equals("product.htm") || name.equals("share.htm")) {
			JSONObject p = s.product(r.get("id"));
			if (p == null) return false;
			JSONObject info = s.productInfo(p, null);
			for (String k : info.keySet()) v.put(k, String.valueOf(info.get(k)));
			return true;
		}
		if (name.equals("seckill.htm")) {
			JSONObject k = s.byId(s.seckills, r.get("id"));
			if (k == null) return false;
			JSONObject item = s.seckillItem(k);
			for (String key : item.keySet()) v.put(key, String.valueOf(item.get(key)));
			return true;
		}
		if (name.equals("coupon.htm")) {
			JSONObject c = s.byId(s.coupons, r.get("id"));
			if (c == null) return false;
			v.put("id", c.getString("id"));
			v.put("facevalue", c.getString("facevalue"));
			v.put("condition", c.getString("condition"));
			v.put("left", c.getString("left"));
			v.put("loginid", enc(r.get("loginid")));
			return true;
		}
		if (name.equals("coupon-result.htm")) {
			v.put("result", r.get("r").contains("success=true") ? "领取成功" : "领取失败");
			return true;
		}
		if (name.equals("user.htm")) {
			String user = me == null ? "" : me.getString("usercode");
			v.put("nick", me == null ? "游客" : me.getString("nick"));
			Set<String> favs = Shop.setOf(s.favourites, user);
			v.put("favourites", links(favs));
			LinkedHashMap<String, Long> seen = s.views.get(user);
			v.put("views", links(seen == null ? new java.util.HashSet<String>() : seen.keySet()));
			int mine = 0;
			for (JSONObject c : s.comments) if (user.equals(c.getString("usercode"))) mine++;
			v.put("comments", String.valueOf(mine));
			return true;
		}
		if (name.equals("home5.htm")) {
			StringBuilder ads = new StringBuilder();
			for (JSONObject a : s.ads)
				if (a.getString("type").equals("image"))
					ads.append(link("advertiseinfo", a.getString("id"), a.getString("title"), s.img(a.getString("pic"))));
			v.put("ads", ads.toString());
			for (String type : new String[] {"best", "recommend", "hot"}) {
				StringBuilder l = new StringBuilder();
				List<Object> ids = s.data.getJSONObject("unions").getJSONArray(type);
				for (Object id : ids.subList(0, Math.min(4, ids.size()))) {
					JSONObject p = s.product((String) id);
					l.append(link("productinfo", p.getString("numIid"), p.getString("title"), s.img(p.getJSONArray("pics").getString(0))));
				}
				v.put(type, l.toString());
			}
			return true;
		}
		return false;
	}

	/** Home 5's links (tools/WIRE.md): m1app://openLink?appId=&uniontitle=&uniontype= */
	private static String link(String uniontype, String id, String title, String pic) throws UnsupportedEncodingException {
		return "<a href=\"m1app://openLink?appId=" + enc(id) + "&uniontitle=" + enc(title) + "&uniontype=" + uniontype
				+ "\"><img src=\"" + pic + "\" width=\"80\" height=\"80\"/>" + title + "</a>\n";
	}

	private String links(Set<String> ids) {
		StringBuilder sb = new StringBuilder();
		for (String id : ids) {
			JSONObject p = s.product(id);
			sb.append("<li><a href=\"").append(s.root).append("pages/product.htm?id=").append(id).append("\">")
					.append(p.getString("title")).append("</a></li>\n");
		}
		return sb.length() == 0 ? "<li>无</li>" : sb.toString();
	}

	private static String enc(String s) throws UnsupportedEncodingException {
		return URLEncoder.encode(s, "UTF-8");
	}

	/**
	 * Claims a coupon for the login's user and answers where to go: the result page, whose URL
	 * carries the Taobao result address with success=true or success=false&rc=<code>.
	 */
	String claimCoupon(Req r) {
		String result;
		synchronized (s) {
			JSONObject me = s.who(r), c = s.byId(s.coupons, r.get("id"));
			if (c == null || c.getBooleanValue("closed")) result = "success=false&rc=RC_ACTIVITY_STATUS_INVALID";
			else if (me == null) result = "success=false&rc=RC_NEED_LOGIN";
			else if (c.getIntValue("left") <= 0) result = "success=false&rc=RC_SHOPBONUS_TOTAL_COUNT_EXCEED";
			else if (!Shop.setOf(s.claimed, me.getString("usercode")).add(c.getIntValue("id")))
				result = "success=false&rc=RC_SHOPBONUS_PERSON_COUNT_EXCEED";
			else {
				c.put("left", c.getIntValue("left") - 1);
				result = "success=true";
			}
		}
		return s.root + "pages/coupon-result.htm?r=" + COUPON_RESULT + "?" + result;
	}
}
