package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in (see BackendServer): the Taobao open API (TOP) gateway
 * `router/rest` as the stubs/com/taobao/api client calls it, answered from the shop's data:
 * the shop's categories are the seller's categories, its products the seller's items.
 */
class Top {
	final Shop s;

	Top(Shop s) {
		this.s = s;
	}

	JSONObject handle(Req r) {
		String nick = s.data.getJSONObject("agency").getString("nick");
		String method = r.get("method");
		synchronized (s) {
			if (method.equals("taobao.sellercats.list.get")) {
				JSONArray cats = new JSONArray();
				if (nick.equals(r.get("nick"))) {
					long order = 0;
					for (JSONObject c : s.categories) {
						JSONObject o = new JSONObject(true);
						o.put("cid", c.getLongValue("cid"));
						o.put("parent_cid", c.getLongValue("parent"));
						o.put("name", c.getString("name"));
						o.put("pic_url", s.img("p1.png"));
						o.put("sort_order", ++order);
						o.put("type", "manual_type");
						cats.add(o);
					}
				}
				return wrap("sellercats_list_get_response", "seller_cats", cats, -1);
			}
			if (method.equals("taobao.items.search")) {
				List<JSONObject> l = new ArrayList<JSONObject>();
				if (("," + r.get("nicks") + ",").contains("," + nick + ","))
					l.addAll(s.products);
				// popularity: the most collected first; volume: the best sold first
				final String key = r.get("order_by").startsWith("volume") ? "volume" : "collect";
				java.util.Collections.sort(l, (a, b) -> b.getIntValue(key) - a.getIntValue(key));
				r.params.put("pageno", r.get("page_no"));
				r.params.put("pagesize", r.get("page_size"));
				JSONArray items = new JSONArray();
				for (JSONObject p : Shop.page(l, r, 40)) {
					JSONObject o = new JSONObject(true);
					o.put("num_iid", p.getLongValue("numIid"));
					o.put("title", p.getString("title"));
					o.put("nick", nick);
					o.put("pic_url", s.img(p.getJSONArray("pics").getString(0)));
					o.put("cid", p.getLongValue("cid"));
					o.put("price", p.getString("price"));
					o.put("type", "fixed");
					o.put("delist_time", "2013-01-01 00:00:00");
					o.put("post_fee", "0.00");
					o.put("score", p.getLongValue("collect"));
					o.put("volume", p.getLongValue("volume"));
					items.add(o);
				}
				JSONObject search = new JSONObject(true);
				search.put("items", items);
				return wrap("items_search_response", "item_search", search, l.size());
			}
		}
		JSONObject err = new JSONObject(true);
		err.put("code", 22);
		err.put("msg", "Invalid method: " + method);
		JSONObject o = new JSONObject();
		o.put("error_response", err);
		return o;
	}

	private static JSONObject wrap(String response, String key, Object value, long total) {
		JSONObject body = new JSONObject(true);
		body.put(key, value);
		if (total >= 0) body.put("total_results", total);
		JSONObject o = new JSONObject();
		o.put(response, body);
		return o;
	}
}
