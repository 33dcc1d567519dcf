/*
 * Keeps the shop's seller categories, ad items and hot items in one static instance, fetched
 * through TaobaoApi's client and stored on disk as a single JSON string under the TAG key.
 * initCache creates the file cache and then restores the instance from it. load creates whatever
 * is missing, refreshes the three lists in order and saves. A refresh that throws skips the save,
 * so the disk keeps the last saved state while memory may already hold the lists refreshed before
 * the failure.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.google.chinese.ly.util.Logger;
import com.ixtaza.cache.FileCache;
import com.ixtaza.io.Output;
import com.taobao.api.ApiException;
import com.taobao.api.domain.Item;
import com.taobao.api.domain.SellerCat;
import com.taobao.api.request.ItemsSearchRequest;
import com.taobao.api.request.SellercatsListGetRequest;
import com.taobao.api.response.ItemsSearchResponse;
import com.taobao.api.response.SellercatsListGetResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShopDataCache {

	/**
	 * fastjson reads and writes these lists through the getters and setters below, so renaming
	 * them changes the saved JSON keys.
	 */
	private List<SellerCat> sellerCats = new ArrayList<SellerCat>();

	private List<Item> adItems = new ArrayList<Item>();
	private List<Item> hotItems = new ArrayList<Item>();

	private static final String TAG = "Cyvino";

	/**
	 * Null until initCache or load runs; restoreCache replaces it with a new object.
	 */
	public static ShopDataCache instance = null;

	private static FileCache fileCache;

	/**
	 * 获取某商品的所有子分类列表
	 */
	public static List<SellerCat> getSubCategories(long parentCid) {
		// Returns null when there is no instance or list, otherwise a new list that may be empty.
		// Entries that are null or lack a parent cid are skipped; for example, parents 10, 10, 20
		// and none give two results for 10.
		if (instance == null || instance.sellerCats == null)
			return null;
		List<SellerCat> list = new ArrayList<SellerCat>();
		int cont = instance.sellerCats.size();
		for (int i = 0; i < cont; i++) {
			SellerCat cat = instance.sellerCats.get(i);
			if (cat == null)
				continue;
			Long catParentCid = cat.getParentCid();
			if (catParentCid == null)
				continue;
			// The long argument is boxed to a Long, so equals compares values.
			if (catParentCid.equals(parentCid)) {
				list.add(instance.sellerCats.get(i));
			}
		}
		return list;
	}

	/**
	 * 刷新缓存中的卖家分类
	 */
	public static void refreshSellerCats() throws Exception {
		// Needs a non-null instance. The response's list replaces the old one whole, and an
		// ApiException is rethrown as a plain Exception.
		SellercatsListGetRequest req = new SellercatsListGetRequest();
		req.setNick(TaobaoApi.sellerNick);
		try {
			SellercatsListGetResponse rsp = TaobaoApi.getClient().execute(req);
			instance.sellerCats = rsp.getSellerCats();
			Logger.d(TAG, JSON.toJSONString(instance.sellerCats));
		} catch (ApiException e) {
			e.printStackTrace();
			throw new Exception("refreshCat  dataerror");
		}

	}

	/**
	 * fileCache is set first because restoreCache reads from it.
	 */
	public static void initCache(Context context) {
		// 初始化fileCache
		fileCache = new FileCache(TAG, 5 * 1000, context);
		// 再获取缓存数据
		restoreCache();

	}

	/**
	 * 加载全部的缓存数据 <br/>
	 */
	public static void load(Context context) throws Exception {
		// An existing instance and file cache are kept; only the missing ones are created.
		if (instance == null) {
			instance = new ShopDataCache();
			if (fileCache == null) {
				fileCache = new FileCache(TAG, 5 * 1000, context);
			}
		}

		// 刷新各个数据，可能抛出异常
		refreshSellerCats();
		refreshAdItems();
		refreshHotItems();
		saveCache();
	}

	/**
	 * 刷新热门商品
	 */
	private static void refreshHotItems() throws Exception {
		ItemsSearchRequest req = new ItemsSearchRequest();
		req.setFields("num_iid,title,nick,pic_url,cid,price,type,delist_time,post_fee,score,volume");

		// 设置卖家昵称，只搜索该卖家的商品
		req.setNicks(TaobaoApi.sellerNick);
		// Page 1 with size 6: the seller's six most popular items, with only the listed fields
		// filled.
		req.setOrderBy("popularity:desc");
		req.setPageNo(1L);
		req.setPageSize(6L);
		try {
			ItemsSearchResponse rsp = TaobaoApi.getClient().execute(req);
			instance.hotItems = rsp.getItemSearch().getItems();
		} catch (ApiException e) {
			e.printStackTrace();
			throw new Exception("refreshHotproducts  dataerror");
		}
	}

	/**
	 * 刷新热销商品
	 */
	private static void refreshAdItems() throws Exception {
		ItemsSearchRequest req = new ItemsSearchRequest();
		req.setFields("num_iid,title,nick,pic_url,cid,price,type,delist_time,post_fee,score,volume");
		// 设置卖家昵称，只搜索该卖家的商品
		req.setNicks(TaobaoApi.sellerNick);
		// Same query as refreshHotItems, but ordered by sales volume.
		req.setOrderBy("volume:desc");
		req.setPageNo(1L);
		req.setPageSize(6L);
		try {
			ItemsSearchResponse rsp = TaobaoApi.getClient().execute(req);

			instance.adItems = rsp.getItemSearch().getItems();
		} catch (ApiException e) {
			e.printStackTrace();
			throw new Exception("refreshAdItems  dataerror");
		}
	}

	/**
	 * 保存缓存到本地
	 */
	private static void saveCache() throws IOException {
		// Serialises the whole instance through its getters. An IOException from writing is
		// printed and not rethrown; only a failing close in that path reaches the caller.
		Output out = null;
		try {
			out = fileCache.streamPut(TAG);
			Logger.d(TAG, JSON.toJSONString(instance));
			out.writeUTF8(JSON.toJSONString(instance));
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			if (out != null)
				out.close();
		}
	}

	/**
	 * 从本地文件读取缓存数据
	 */
	private static void restoreCache() {
		try {
			// Created before reading, so an exception below for an absent or unreadable entry
			// still leaves an empty cache.
			instance = new ShopDataCache();
			// The second argument is the maximum age: one hour (60 * 60 * 1000 ms).
			String vals = fileCache.streamGet(TAG,
					60 * 60 * 1000).readUTF8();
			Logger.d(TAG, vals);
			instance = JSON.parseObject(vals, ShopDataCache.class);
			Logger.d(TAG,
					"反序列化后的语句" + JSON.toJSONString(instance.sellerCats));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Covers parseObject returning null.
		if (instance == null) {
			instance = new ShopDataCache();
		}

	}

	/**
	 * parseObject in restoreCache creates instances through this no-argument constructor.
	 */
	public ShopDataCache() {
	}

	/**
	 * @param sellerCats
	 *            要设置的 sellerCats
	 */
	public void setSellerCats(List<SellerCat> sellerCats) {
		this.sellerCats = sellerCats;
	}

	/**
	 * @return sellerCats
	 */
	public List<SellerCat> getSellerCats() {
		return sellerCats;
	}

	/**
	 * @param adItems
	 *            要设置的 adItems
	 */
	public void setAdItems(List<Item> adItems) {
		this.adItems = adItems;
	}

	/**
	 * @return adItems
	 */
	public List<Item> getAdItems() {
		return adItems;
	}

	/**
	 * @param hotItems
	 *            要设置的 hotItems
	 */
	public void setHotItems(List<Item> hotItems) {
		this.hotItems = hotItems;
	}

	/**
	 * @return hotItems
	 */
	public List<Item> getHotItems() {
		return hotItems;
	}

}
