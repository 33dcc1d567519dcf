/*
 * Turns latitude and longitude into a Chinese-language country, province and city string by
 * calling the Google geocoding web service. latlngToAddress builds the request URL, fetches the
 * JSON through the shared HTTP client and passes it to parseJSON, which reads the first result's
 * address components and joins the three parts. HTTP and JSON errors are printed and yield null.
 * addressToLatlng returns null for every input.
 */
package com.talrilix.geocode;

import com.talrilix.http.HttpException;
import com.talrilix.http.MyHttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 基于Google Maps API的Geo编码器。 */
public class GoogleMapsGeoCoder implements GeoCoder {
	
	/**
	 * latlng is filled with latitude then longitude, each to six decimals with a point whatever the
	 * device locale, e.g. 39.904200,116.407400.
	 */
	private static final String API_URL = "http://maps.googleapis.com/maps/api/geocode/json?latlng=%f,%f&sensor=true&language=zh-CN";
	
	/**
	 * Google component type tags; parseJSON compares each component's types against these to pick
	 * the country, province and city.
	 */
	private static final String TYPE_COUNTRY = "country",
								TYPE_PROVINCE = "administrative_area_level_1",
								TYPE_CITY = "locality";
	
	@Override
	public double[] addressToLatlng(String address) {
		return null;
	}

	@Override
	public String latlngToAddress(double latitude, double longitude) {
		String url = String.format(Locale.US, API_URL, latitude, longitude);
		String address = null;
		try {
			String response = MyHttpClient.getInstance().getPageAsString(url); // 需要HTTP访问权限
			// 解析address_components，根据type将country、province、city单独保存、拼接。
			address = parseJSON(response);
			
			System.out.println("google address: " + address);
		} catch (HttpException e) { // 服务器错误
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return address;
	}
	
	// 解析JSON，取得formatted_address部分：
	private String parseJSON2(String json) throws JSONException {
		JSONObject resultJSON;
		JSONArray resultsJSON;
		JSONObject jsonObj = new JSONObject(json);
		resultsJSON = jsonObj.getJSONArray("results"); // geocode 地理编码给一个或多个地址（查询或解析）
		int length = resultsJSON.length();
		String addr;
		for (int i = 0; i < length; i++) {
			resultJSON = resultsJSON.getJSONObject(i);
			if (!resultJSON.has("formatted_address")) {
				continue;
			}
			addr = resultJSON.getString("formatted_address");
			return addr;
		}
		return null;
	}
	
	// 解析JSON，取得国家、省、市部分：
	private String parseJSON(String json) throws JSONException {
		System.out.println("response json: " + json);
		JSONArray resultsJSON, addressJSON;
		JSONObject resultJSON, addressJSONObj;
		
		List<AddressComponent> components = new ArrayList<AddressComponent>(); 
		
		JSONObject jsonObj = new JSONObject(json);
		resultsJSON = jsonObj.getJSONArray("results"); // geocode 地理编码给一个或多个地址（查询或解析）
		int length = resultsJSON.length();
		AddressComponent component;
		// 只解析第一项结果
		if (length > 0) {
			resultJSON = resultsJSON.getJSONObject(0);
			if (resultJSON.has("address_components")) {
				addressJSON = resultJSON.getJSONArray("address_components");
				int lengAddr = addressJSON.length();
				for (int j = 0; j < lengAddr; j++) {
					addressJSONObj = addressJSON.getJSONObject(j);
					component = new AddressComponent();
					// An absent long_name, short_name or types key leaves that field null.
					if (addressJSONObj.has("long_name")) {
						component.long_name = addressJSONObj.getString("long_name");
					}
					if (addressJSONObj.has("short_name")) {
						component.short_name = addressJSONObj.getString("short_name");
					}
					if (addressJSONObj.has("types")) {
						JSONArray types = addressJSONObj.getJSONArray("types");
						component.types = new String[types.length()];
						int lengType = types.length();
						for (int l = 0; l < lengType; l++) {
							component.types[l] = types.getString(l);
						}
					}
					components.add(component);
				}
			}
		}
		// 没有结果: null, as for any failed lookup
		if (components.isEmpty()) {
			return null;
		}
		IpAddress ipaddress = new IpAddress();
		// The checks run in the order country, province, city, so a component tagged with more
		// than one of these goes to the first match, and a later component of the same type
		// overwrites an earlier one. For example, types [locality, political] with long_name 广州市
		// sets the city.
		for (AddressComponent co: components) {
			if (Arrays.asList(co.types).contains(TYPE_COUNTRY)) {
				ipaddress.setCountry(co.long_name);
			}else if (Arrays.asList(co.types).contains(TYPE_PROVINCE)) {
				ipaddress.setProvince(co.long_name);
			}else if (Arrays.asList(co.types).contains(TYPE_CITY)) {
				ipaddress.setCity(co.long_name);
			}
		}
		// The parts are joined with single spaces, as in 中国 广东省 广州市; a part that was never set
		// appears as whatever the IpAddress getter returns.
		return ipaddress.getCountry() + " " + ipaddress.getProvince() + " " + ipaddress.getCity();
	}
	
	/**
	 * Holds one address_components entry from the response; types stays null when the entry has no
	 * types key.
	 */
	private class AddressComponent {
		String long_name, short_name;
		String[] types;
	}
	
	private class GoogleMapsGeocodeResult {
		public List<Result> results; // 可能会有geocode多种结果
		public boolean status;
	}
	
	private class Result {
		List<AddressComponent> address_components;
		String formatted_address;
		String[] types;
		Object geometry;
	}
	
}
