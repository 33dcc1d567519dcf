package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Part of the backend stand-in (see BackendServer): the shop server's `taobaoapi/*.action`
 * requests. Every answer is the {status,msg,data} envelope computed from the Shop's state.
 */
class Api {
	interface Action {
		JSONObject run(Req r);
	}

	final Shop s;
	final Map<String, Action> actions = new HashMap<String, Action>();

	static JSONObject ok(Object data) {
		JSONObject o = new JSONObject(true);
		o.put("status", true);
		o.put("msg", "ok");
		o.put("data", data);
		return o;
	}

	static JSONObject fail(String msg) {
		JSONObject o = new JSONObject(true);
		o.put("status", false);
		o.put("msg", msg);
		o.put("data", null);
		return o;
	}

	/** the rule of unnamed.RequestSigner: UPPERHEX(MD5(key + k1 + v1 + ... + key)), names sorted */
	static String sign(Map<String, String> params, String key) {
		StringBuilder sb = new StringBuilder(key);
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet())
			if (!e.getKey().equals("sign")) sb.append(e.getKey()).append(e.getValue());
		sb.append(key);
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
			return String.format("%032X", new BigInteger(1, md5));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	JSONObject handle(String name, Req r) {
		Action a = actions.get(name);
		if (a == null) return fail("未知的请求: " + name);
		if (!sign(r.params, s.data.getString("signkey")).equalsIgnoreCase(r.get("sign"))) return fail("签名错误");
		synchronized (s) {
			return a.run(r);
		}
	}

	private JSONObject needLogin() {
		return fail("请先登录");
	}

	Api(final Shop s) {
		this.s = s;

		// ---- start-up: device, login, version
		actions.put("getSoftcode", r -> {
			String hard = r.get("hardcode"), mac = r.get("macaddr");
			JSONObject dev = null;
			for (JSONObject d : s.devices)
				if (!hard.isEmpty() && hard.equals(d.getString("hardcode")) && mac.equals(d.getString("macaddr"))) dev = d;
			if (dev != null && dev.getBooleanValue("refused")) return fail("该设备已停用");
			if (dev == null) {
				dev = new JSONObject();
				String code = String.valueOf(100001 + s.devices.size());
				dev.put("usercode", code);
				dev.put("softid", "soft-" + code);
				dev.put("hardcode", hard);
				dev.put("macaddr", mac);
				dev.put("nickname", "游客" + code);
				s.devices.add(dev);
			}
			JSONObject o = new JSONObject(true);
			o.put("appClientusernum", dev.getString("usercode"));
			o.put("appDevicesoftid", dev.getString("softid"));
			return ok(o);
		});
		actions.put("login", r -> {
			JSONObject dev = null;
			for (JSONObject d : s.devices)
				if (d.getString("usercode").equals(r.get("usercode"))) dev = d;
			if (dev == null) return fail("设备未注册");
			String loginid = "L" + s.newId() + "-" + dev.getString("usercode");
			JSONObject login = new JSONObject();
			login.put("usercode", dev.getString("usercode"));
			login.put("nick", dev.getString("nickname"));
			login.put("icon", "u1.png");
			s.logins.put(loginid, login);
			JSONObject o = new JSONObject(true);
			o.put("loginid", loginid);
			o.put("time", Shop.now());
			o.put("nickname", dev.getString("nickname"));
			o.put("shopid", s.data.getJSONObject("agency").getString("nick"));
			o.put("layoutid", dev.containsKey("layoutid") ? dev.getIntValue("layoutid") : s.data.getIntValue("layoutid"));
			o.put("errormessage", null);
			return ok(o);
		});
		actions.put("checkVersion", r -> {
			JSONObject v = s.data.getJSONObject("version");
			if (Shop.compareVersions(v.getString("name"), r.get("versionname")) <= 0) return fail("已是最新版本");
			JSONObject o = new JSONObject(true);
			o.put("appVersionname", v.getString("name"));
			o.put("appFilepath", s.root + "app/" + v.getString("apk"));
			o.put("appContent", "新版本 " + v.getString("name"));
			return ok(o);
		});
		actions.put("thirdLogin", r -> {
			JSONObject me = s.who(r);
			if (me == null) return needLogin();
			me.put("nick", r.get("appNickname"));
			JSONObject o = new JSONObject(true);
			for (String k : new String[] {"appUserid", "appNickname", "appType", "appSex", "appIcon"}) o.put(k, r.params.get(k));
			return ok(o);
		});
		actions.put("getAgencyinfo", r -> {
			JSONObject o = new JSONObject(true);
			JSONObject a = s.data.getJSONObject("agency");
			for (String k : a.keySet()) o.put("app" + Character.toUpperCase(k.charAt(0)) + k.substring(1), a.get(k));
			o.put("appPraisetimes", s.praises);
			return ok(o);
		});
		actions.put("givePraise", r -> {
			s.praises++;
			return ok(null);
		});

		// ---- home: ads, categories, union lists, activity state
		actions.put("getHomeAdvertise", r -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject a : s.ads)
				if (a.getString("type").equals(r.get("type"))) l.add(a);
			JSONArray out = new JSONArray();
			for (JSONObject a : Shop.page(l, r, 5)) out.add(s.advertiseItem(a));
			return ok(out);
		});
		actions.put("getNewsList", r -> {
			r.params.put("type", "news");
			return actions.get("getHomeAdvertise").run(r);
		});
		actions.put("getAdvertiseDetail", r -> {
			JSONObject a = s.byId(s.ads, r.get("appId"));
			return a == null ? fail("该广告不存在") : ok(s.advertiseItem(a));
		});
		actions.put("getAdvertiseDetail2", r -> {
			JSONObject a = s.byId(s.ads, r.get("appId"));
			return a == null ? fail("该广告不存在") : ok(s.advertiseDetail(a));
		});
		actions.put("getAdvertiseDetail1", actions.get("getAdvertiseDetail2"));
		actions.put("getActivitystate", r -> {
			boolean promotion = false, seckill = false;
			for (JSONObject c : s.coupons) promotion |= s.couponOpen(c);
			for (JSONObject k : s.seckills) seckill |= !s.seckillState(k).equals("yiguoqi");
			JSONObject o = new JSONObject(true);
			o.put("hasPromotion", promotion);
			o.put("hasSeckill", seckill);
			return ok(o);
		});
		actions.put("getUnionProducts", r -> {
			String key = r.num("unionid", 0) == 0 ? r.get("uniontype") : r.get("unionid");
			JSONArray ids = s.data.getJSONObject("unions").getJSONArray(key);
			List<JSONObject> l = new ArrayList<JSONObject>();
			if (ids != null) for (Object id : ids) l.add(s.product((String) id));
			return ok(s.productItems(Shop.page(l, r, 10)));
		});
		actions.put("getHomeCategory", r -> {
			JSONArray out = new JSONArray();
			for (JSONObject c : Shop.page(s.children(0), r, 10)) out.add(s.categoryItem(c));
			return ok(out);
		});

		// ---- categories, lists, search
		actions.put("getCategory", r -> {
			JSONArray out = new JSONArray();
			for (JSONObject c : s.children(r.num("id", 0))) out.add(s.categoryItem(c));
			return ok(out);
		});
		actions.put("getCategoryProducts", r -> {
			java.util.Set<Long> cids = s.subtree(r.num("catid", -1));
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject p : s.products)
				if (cids.contains(p.getLongValue("cid"))) l.add(p);
			Shop.sort(l, r.get("sortfield"), r.get("order"));
			return ok(s.productItems(Shop.page(l, r, 10)));
		});
		actions.put("getKeywordProduct", r -> {
			// a union type or title (Home lists' "more") stands for that union, other words search titles
			String kw = r.get("keyword").trim().toLowerCase();
			JSONObject titles = s.data.getJSONObject("uniontitles");
			String union = titles.containsValue(kw) ? kw : titles.getString(kw);
			List<JSONObject> l = new ArrayList<JSONObject>();
			if (union != null) for (Object id : s.data.getJSONObject("unions").getJSONArray(union)) l.add(s.product((String) id));
			else for (JSONObject p : s.products)
				if (p.getString("title").toLowerCase().contains(kw)) l.add(p);
			Shop.sort(l, r.get("sortfield"), r.get("order"));
			return ok(s.productItems(Shop.page(l, r, 10)));
		});
		actions.put("getKeywords", r -> {
			List<Object> all = s.data.getJSONArray("keywords");
			JSONArray out = new JSONArray();
			for (Object k : Shop.page(all, r, 24)) {
				JSONObject o = new JSONObject(true);
				o.put("appId", all.indexOf(k) + 1);
				o.put("appValue", k);
				out.add(o);
			}
			return ok(out);
		});

		// ---- product: detail, related, favourite, comments, share
		actions.put("getProductDetail", r -> {
			String id = r.params.containsKey("appNumIid") ? r.get("appNumIid") : r.get("id");
			JSONObject p = s.product(id);
			if (p == null) return fail("noproduct");
			JSONObject me = s.who(r);
			String user = me == null ? null : me.getString("usercode");
			JSONObject o = s.productInfo(p, user);
			if (user != null) {
				LinkedHashMap<String, Long> seen = s.views.get(user);
				if (seen == null) s.views.put(user, seen = new LinkedHashMap<String, Long>());
				seen.remove(id);
				seen.put(id, System.currentTimeMillis());
			}
			return ok(o);
		});
		actions.put("getOtherProduct", r -> {
			JSONObject p = s.product(r.get("productid"));
			if (p == null) return fail("noproduct");
			java.util.Set<Long> cids = s.subtree(s.topOf(p.getLongValue("cid")));
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject q : s.products)
				if (q != p && cids.contains(q.getLongValue("cid"))) l.add(q);
			Shop.sort(l, "appVolume", "desc");
			JSONArray out = new JSONArray();
			for (JSONObject q : Shop.page(l, r, 9)) out.add(s.productInfo(q, null));
			return ok(out);
		});
		actions.put("productCollect", r -> {
			JSONObject me = s.who(r), p = s.product(r.get("productid"));
			if (me == null) return needLogin();
			if (p == null) return fail("noproduct");
			if (!Shop.setOf(s.favourites, me.getString("usercode")).add(p.getString("numIid"))) return fail("您已经收藏过该商品");
			p.put("collect", p.getIntValue("collect") + 1);
			return ok(new JSONObject());
		});
		actions.put("getCommentList", r -> {
			JSONArray out = new JSONArray();
			for (JSONObject c : Shop.page(s.commentsOf(r.get("productid")), r, 15)) out.add(s.commentItem(c));
			return ok(out);
		});
		actions.put("productComment", r -> {
			JSONObject me = s.who(r), p = s.product(r.get("productid"));
			String text = r.get("content").trim();
			int rate = r.num("rate", 0);
			if (me == null) return needLogin();
			if (p == null) return fail("noproduct");
			if (text.isEmpty() || text.length() > 140) return fail("评论内容应为1到140个字");
			if (rate < 1 || rate > 5) return fail("请选择1到5星");
			JSONObject c = record(me, text);
			c.put("productid", p.getString("numIid"));
			c.put("source", "local");
			c.put("score", rate);
			c.put("replies", new JSONArray());
			s.comments.add(c);
			JSONObject d = record(me, text);
			d.put("type", "comment");
			d.put("title", "评论了 " + p.getString("title"));
			d.put("productid", p.getString("numIid"));
			s.dynamics.add(d);
			return ok(new JSONObject());
		});
		actions.put("getCommentreplyList", r -> {
			JSONObject c = s.byId(s.comments, r.get("appId"));
			if (c == null) return fail("该评论不存在");
			JSONArray out = new JSONArray();
			for (Object rp : Shop.page(c.getJSONArray("replies"), r, 20)) out.add(s.replyItem((JSONObject) rp));
			return ok(out);
		});
		actions.put("getMyComment", r -> {
			JSONObject me = s.who(r);
			if (me == null) return needLogin();
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject c : s.comments)
				if (me.getString("usercode").equals(c.getString("usercode"))) l.add(0, c);
			JSONArray out = new JSONArray();
			for (JSONObject c : Shop.page(l, r, 10)) {
				JSONObject o = s.commentItem(c);
				JSONArray replies = c.getJSONArray("replies");
				o.put("appIsreply", !replies.isEmpty());
				if (!replies.isEmpty()) {
					o.put("appReplycontent", replies.getJSONObject(replies.size() - 1).getString("content"));
					o.put("appReplytime", replies.getJSONObject(replies.size() - 1).getString("addtime"));
				}
				out.add(o);
			}
			return ok(out);
		});
		actions.put("commentReply", r -> {
			JSONObject me = s.who(r), c = s.byId(s.comments, r.get("appId"));
			if (me == null) return needLogin();
			if (c == null) return fail("该评论不存在");
			if (r.get("content").trim().isEmpty()) return fail("回复内容不能为空");
			c.getJSONArray("replies").add(record(me, r.get("content").trim()));
			String author = c.getString("usercode");
			if (author != null && !author.equals(me.getString("usercode"))) {
				JSONObject m = new JSONObject();
				m.put("id", s.newId());
				m.put("to", author);
				m.put("type", "comment");
				m.put("title", me.getString("nick") + " 回复了你的评论");
				m.put("content", "<p>" + r.get("content").trim() + "</p>");
				m.put("addtime", Shop.now());
				s.pushes.add(m);
			}
			return ok(null);
		});
		actions.put("productShare", r -> {
			JSONObject me = s.who(r), p = s.product(r.get("productid"));
			if (me == null) return needLogin();
			if (p == null) return fail("noproduct");
			p.put("share", p.getIntValue("share") + 1);
			JSONObject d = record(me, r.get("content"));
			d.put("type", "share");
			d.put("title", "分享了 " + p.getString("title"));
			d.put("productid", p.getString("numIid"));
			s.dynamics.add(d);
			return ok(null);
		});
		actions.put("getMyShare", r -> {
			JSONObject me = s.who(r);
			if (me == null) return needLogin();
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject d : s.dynamics)
				if (d.getString("type").equals("share") && me.getString("usercode").equals(d.getString("usercode"))) l.add(0, d);
			JSONArray out = new JSONArray();
			for (JSONObject d : Shop.page(l, r, 10)) out.add(s.dynamicItem(d));
			return ok(out);
		});
		actions.put("getShareProduct", actions.get("getMyShare"));
		actions.put("getMyProduct", r -> {
			JSONObject me = s.who(r);
			if (me == null) return needLogin();
			long from = time(r.get("starttime"), Long.MIN_VALUE), to = time(r.get("endtime"), Long.MAX_VALUE);
			LinkedHashMap<String, Long> seen = s.views.get(me.getString("usercode"));
			List<JSONObject> l = new ArrayList<JSONObject>();
			if (seen != null) for (Map.Entry<String, Long> e : seen.entrySet())
				if (e.getValue() >= from && e.getValue() <= to) l.add(0, s.product(e.getKey())); // latest view first
			return ok(s.productItems(Shop.page(l, r, 10)));
		});

		// ---- community: dynamics, chat posts, replies
		actions.put("getDynamicList", r -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject d : s.dynamics)
				if (r.get("type").isEmpty() || d.getString("type").equals(r.get("type"))) l.add(0, d);
			java.util.Collections.sort(l, (a, b) -> b.getString("addtime").compareTo(a.getString("addtime"))); // newest first, ties latest first
			JSONArray out = new JSONArray();
			for (JSONObject d : Shop.page(l, r, 10)) out.add(s.dynamicItem(d));
			return ok(out);
		});
		actions.put("chatinfoAdd1", r -> {
			JSONObject me = s.who(r);
			String text = r.get("content").trim();
			if (me == null) return needLogin();
			if (text.isEmpty() || text.length() > 140) return fail("发言内容应为1到140个字");
			JSONObject d = record(me, text);
			d.put("type", "chat");
			d.put("title", text);
			byte[] image = r.files.get("image");
			if (image != null) {
				String name = "upload-" + d.getString("id") + ".jpg";
				s.uploads.put(name, image);
				d.put("image", name);
			}
			s.dynamics.add(d);
			return ok(null);
		});
		actions.put("chatinfoDel", r -> {
			JSONObject me = s.who(r), d = s.byId(s.dynamics, r.get("appId"));
			if (me == null) return needLogin();
			if (d == null || !"chat".equals(d.getString("type"))) return fail("该发言不存在");
			if (!me.getString("usercode").equals(d.getString("usercode"))) return fail("只能删除自己的发言");
			s.dynamics.remove(d);
			return ok(null);
		});
		actions.put("getDynamicreplyList", r -> {
			JSONObject d = s.byId(s.dynamics, r.get("appId"));
			if (d == null) return fail("该动态不存在");
			JSONArray replies = d.getJSONArray("replies"), out = new JSONArray();
			if (replies != null) for (Object rp : Shop.page(replies, r, 20)) out.add(s.replyItem((JSONObject) rp));
			return ok(out);
		});
		actions.put("dynamicReply", r -> {
			JSONObject me = s.who(r), d = s.byId(s.dynamics, r.get("appId"));
			if (me == null) return needLogin();
			if (d == null) return fail("该动态不存在");
			if (r.get("content").trim().isEmpty()) return fail("回复内容不能为空");
			if (d.getJSONArray("replies") == null) d.put("replies", new JSONArray());
			d.getJSONArray("replies").add(record(me, r.get("content").trim()));
			return ok(null);
		});

		// ---- promotions: flash sale, coupons
		actions.put("getSeckillProductList", r -> {
			boolean ended = r.get("state").equals("yiguoqi");
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject k : s.seckills)
				if (s.seckillState(k).equals("yiguoqi") == ended) l.add(k);
			JSONArray out = new JSONArray();
			for (JSONObject k : Shop.page(l, r, 8)) out.add(s.seckillItem(k));
			return ok(out);
		});
		actions.put("getSeckillLefttime", r -> {
			JSONObject k = s.byId(s.seckills, r.get("appId"));
			if (k == null) return fail("该秒杀不存在");
			k.put("clicks", k.getIntValue("clicks") + 1);
			String st = s.seckillState(k);
			JSONObject o = new JSONObject(true);
			o.put("appState", st);
			o.put("lefttime", st.equals("jijiangkaishi") ? s.seckillLeft(k) : 0L); // seconds until the page opens
			o.put("wapurl", s.root + "pages/seckill.htm?id=" + k.getString("id"));
			return ok(o);
		});
		actions.put("getPromotionList", r -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject c : s.coupons)
				if (!c.getBooleanValue("closed")) l.add(c);
			JSONArray out = new JSONArray();
			for (JSONObject c : Shop.page(l, r, 10)) {
				JSONObject o = new JSONObject(true);
				o.put("appId", c.getIntValue("id"));
				o.put("appFacevalue", c.getDoubleValue("facevalue"));
				o.put("appCondition", c.getDoubleValue("condition"));
				o.put("appActivityurl", s.root + "pages/coupon.htm?id=" + c.getString("id") + "&loginid=" + r.get("loginid"));
				out.add(o);
			}
			return ok(out);
		});

		// ---- push messages
		actions.put("getPushList", r -> {
			JSONObject me = s.who(r);
			if (me == null) return needLogin();
			JSONArray out = new JSONArray();
			for (JSONObject m : Shop.page(s.pushesFor(me.getString("usercode")), r, 20)) out.add(s.pushItem(m));
			return ok(out);
		});
		actions.put("getPushmessage", r -> {
			JSONObject m = s.byId(s.pushes, r.get("appId")), me = s.who(r);
			if (m == null) return fail("该消息不存在");
			if (me != null) Shop.setOf(s.pushesRead, me.getString("usercode")).add(m.getIntValue("id"));
			return ok(s.pushItem(m));
		});
		actions.put("setPushReceive", r -> {
			JSONObject me = s.who(r);
			if (me == null) return needLogin();
			if ("false".equals(r.get("isReceive"))) s.pushOff.add(me.getString("usercode"));
			else s.pushOff.remove(me.getString("usercode"));
			return ok(null);
		});
	}

	/** a new comment/reply/post by the current user, with its id and time */
	private JSONObject record(JSONObject me, String content) {
		JSONObject o = new JSONObject();
		o.put("id", s.newId());
		o.put("usercode", me.getString("usercode"));
		o.put("nick", me.getString("nick"));
		o.put("icon", me.getString("icon"));
		o.put("content", content);
		o.put("addtime", Shop.now());
		return o;
	}

	private static long time(String text, long def) {
		try {
			return text.isEmpty() ? def : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
		} catch (ParseException e) {
			return def;
		}
	}
}
