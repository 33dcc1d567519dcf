package com.talrilix.geocode;

/** Geo 编码器。用于地址和经纬度之间的转换方法。 */
public interface GeoCoder {

	/**
	 * 根据经纬度获取对应字符串。<br>
	 * 失败返回null。
	 * */
	public String latlngToAddress(double latitude, double longitude);
	
	/**
	 * 获取一个地址的经纬度。<br>
	 * 失败返回null。
	 * */
	public double[] addressToLatlng(String address);
	
}
