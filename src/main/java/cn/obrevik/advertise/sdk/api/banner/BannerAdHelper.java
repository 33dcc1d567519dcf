/*
 * Turns server replies into local data for banner ads. parseXMLResponse reads an ad reply as a DOM
 * and fills a BannerAd from it. buildSpecJSON and buildSpecXML take the list of available
 * specifications, in JSON or XML form, and store it in the private SharedPreferences file
 * "specXML" as four comma-joined strings under spec_name, spec_widths, spec_height and spec_value.
 * Both spec builders write the same keys, so whichever runs last replaces what the other stored.
 */
package cn.obrevik.advertise.sdk.api.banner;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.Xml;

import cn.obrevik.advertise.sdk.model.BannerAd;
import cn.obrevik.advertise.sdk.model.Specification;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;

/**
 * <pre>
 * 1，从服务器返回的XML中解析{@link BannerAd}对象，详见{@link #parseXMLResponse}
 * 2，从返回的数据中提取出所有{@link Specification}对象并保存到本地
 *   (多个，这些代表服务器端所有可用的规格),详见{@link #buildSpecXML}和{@link #buildSpecJSON}
 * </pre>
 */
public class BannerAdHelper {
	
	private static final String TAG = BannerAdHelper.class.getSimpleName();
	
	/**
	 * 解析XML字串
	 * 
	 * @param xml
	 * @return
	 */
	public static BannerAd parseXMLResponse(String xml) {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// 不展开服务器返回内容中的实体引用
		factory.setExpandEntityReferences(false);
		// The ad is created before parsing and returned even if parsing fails, so callers always
		// get a non-null BannerAd whose fields are set only up to the point of failure; a null
		// xml, though, throws NullPointerException at getBytes, which is not caught.
		BannerAd ad = new BannerAd();
		try {
			InputStream is = new ByteArrayInputStream(xml.getBytes("UTF-8"));
			DocumentBuilder documentBuilder = factory.newDocumentBuilder();
			Document document = documentBuilder.parse(is);
			// Each field is looked up by tag name across the whole document, regardless of where
			// the element is nested.
			ad.setAdResult(LmMobUtils.getNodeTrimValue(document.getElementsByTagName("result")));
			ad.setAdMessage(LmMobUtils.getNodeTrimValue(document.getElementsByTagName("message")));
			ad.setSpec(LmMobUtils.getNodeTrimValue(document.getElementsByTagName("spec")));
			ad.setAdType(LmMobUtils.getNodeTrimValue(document.getElementsByTagName("type")));
			ad.setImageUrl(LmMobUtils.getNodeTrimValue(document.getElementsByTagName("showImg")));
			ad.setAdFontColor(LmMobUtils.getNodeTrimValue(document.getElementsByTagName("fontColor")));
			ad.setAdBgColor(LmMobUtils.getNodeTrimValue(document.getElementsByTagName("backGroundColor")));
			ad.setAdBorderColor(LmMobUtils.getNodeTrimValue(document.getElementsByTagName("borderColor")));
			ad.setAdWidth(LmMobUtils.getNodeTrimValue(document.getElementsByTagName("width")));
			ad.setAdHeight(LmMobUtils.getNodeTrimValue(document.getElementsByTagName("height")));
			ad.setTextContent(LmMobUtils.getNodeTrimValue(document.getElementsByTagName("showText")));
			ad.setTextMixTitle(LmMobUtils.getNodeTrimValue(document.getElementsByTagName("title")));
			ad.setTextMixContent(LmMobUtils.getNodeTrimValue(document.getElementsByTagName("info")));
			ad.setClickUrl(LmMobUtils.getNodeTrimValue(document.getElementsByTagName("clickUrl")));
			ad.setShowAdId(LmMobUtils.getNodeTrimValue(document.getElementsByTagName("id")));
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.d(TAG, ad.toString());
		return ad;
	}
	
	/**
	 * 解析规格JSON列表,并保存到本地
	 * 
	 * @param context
	 * @param jArr
	 * @return
	 */
	public static boolean buildSpecJSON(Context context, JSONArray jArr) {
		Log.d(TAG, "response_spec:" + jArr);
		// A null array stores nothing and returns false; an empty array stores four empty strings
		// and returns the commit result.
		if (jArr != null) {
			String name = "";
			String width = "";
			String height = "";
			String value = "";
			
			int l = jArr.length();
			for(int i = 0; i < l; i++) {
				try {
					Specification spec = Specification.valueOf(jArr.getJSONObject(i));
					// Each value is prefixed with a comma, so two specs named A and B give ",A,B";
					// the stored string therefore starts with a comma whenever it is non-empty.
					name += "," + spec.getName();
					width += "," + spec.getWidth();
					height += "," + spec.getHeight();
					value += "," + spec.getValue();
				} catch (JSONException e) {
					e.printStackTrace();
					// One malformed entry aborts the whole build before anything is written, so
					// earlier entries are not saved either.
					return false;
				}
			}
			SharedPreferences specXMLPreference = context.getSharedPreferences("specXML",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = specXMLPreference.edit();
			editor.putString("spec_name", name);
			editor.putString("spec_widths", width);
			editor.putString("spec_height", height);
			editor.putString("spec_value", value);
			Log.i(TAG, "储存规格列表到本地");
			return editor.commit();
		} else {
			Log.e(TAG, "服务器返回的规格列表为空");
			return false;
		}
	}
	
	/**
	 * 解析RESPONSE_SPEC XML字串,并保存到本地
	 * 
	 * @param context
	 * @param response_spec
	 * @return
	 */
	public static String buildSpecXML(Context context, String response_spec){
		// The result is the string "success" or "false", not a boolean, unlike buildSpecJSON.
		String result = "false";
		Log.d(TAG, "response_spec:" + response_spec);
		XmlPullParser specXMLParser = Xml.newPullParser();
		ArrayList<String> specXMLs = null;
		try {
			InputStream is = new ByteArrayInputStream(response_spec.getBytes("UTF-8"));
			specXMLParser.setInput(is, "UTF-8");
			int eventType = specXMLParser.getEventType();
			String currentTagName;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				currentTagName = specXMLParser.getName();
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// The list is created when the parser reports START_DOCUMENT, its first event,
					// so it exists before any START_TAG adds to it.
					specXMLs = new ArrayList<String>();
					break;
				case XmlPullParser.START_TAG:
					if ("name".equals(currentTagName)) {
						// nextText reads the element's text and leaves the parser on its end tag,
						// which next() below then steps past.
						specXMLs.add(specXMLParser.nextText());
					} else if ("value".equals(currentTagName)) {
						specXMLs.add(specXMLParser.nextText());
					} else if ("width".equals(currentTagName)) {
						specXMLs.add(specXMLParser.nextText());
					} else if ("height".equals(currentTagName)) {
						specXMLs.add(specXMLParser.nextText());
					}
					break;
				}
				eventType = specXMLParser.next();
			}
			String name = "";
			String height = "";
			String width = "";
			String value = "";
			// 每四项依次为 name、value、width、height
			for (int i = 0; i < specXMLs.size(); i = i + 4) {
				name += "," + specXMLs.get(i);
				value += "," + specXMLs.get(i + 1);
				width += "," + specXMLs.get(i + 2);
				height += "," + specXMLs.get(i + 3);
			}
			SharedPreferences specXMLPreference = context.getSharedPreferences("specXML",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = specXMLPreference.edit();
			editor.putString("spec_name", name);
			editor.putString("spec_widths", width);
			editor.putString("spec_height", height);
			editor.putString("spec_value", value);
			// The commit result is ignored, so "success" is returned once the values have been
			// handed to the editor.
			editor.commit();
			result = "success";
		} catch (Exception e) {
			Log.e(TAG, "SPECXML保存失败！失败原因：" + e.getMessage());
		}
		return result;
	}

}
