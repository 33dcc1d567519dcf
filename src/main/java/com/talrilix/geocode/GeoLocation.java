/*
 * Immutable latitude/longitude pair; both values are final and set only in the constructor.
 */
package com.talrilix.geocode;

/** 经纬度 */
public class GeoLocation {

	public final double latitude;
	public final double longitude;

	public GeoLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
