/*
 * Describes one ad size in pixels. valueOf builds it from JSON, while the plain constructor leaves
 * name null.
 */
package cn.obrevik.advertise.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告规格：名称、值（广告的 spec）、宽高（像素）
 */
public class Specification {

	private String name;
	private int value;
	private int width;
	private int height;

	public Specification(int value, int width, int height) {
		this.value = value;
		this.width = width;
		this.height = height;
	}

	/** 键 name、value、width、height 都必须有 */
	public static Specification valueOf(JSONObject jo) throws JSONException {
		// getInt and getString throw JSONException when a key is missing or cannot be converted,
		// so one bad entry fails the whole parse.
		Specification spec = new Specification(jo.getInt("value"), jo.getInt("width"), jo.getInt("height"));
		spec.name = jo.getString("name");
		return spec;
	}

	public String getName() {
		return name;
	}

	public int getValue() {
		return value;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
