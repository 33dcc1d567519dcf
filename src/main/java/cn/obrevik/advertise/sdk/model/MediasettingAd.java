/*
 * Holds one media's settings in nullable wrapper types: switches as Boolean, counts and rates as
 * Integer, and names and ids as String. Values arrive either through the seventeen-argument
 * constructor or through valueOf, which reads them from a JSON object. They are then read back
 * through plain getters. Every field starts as null, so a setting that was never supplied reads as
 * null rather than false or 0. Callers must check for null before unboxing a getter's result.
 */
package cn.obrevik.advertise.sdk.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MediasettingAd implements Serializable {

	/**
	 * Leaves all seventeen fields null; valueOf starts from this and then fills fourteen of them.
	 */
	public MediasettingAd() {
	}

	public MediasettingAd(Integer idAd, Boolean canuseAd, Boolean autosendAd,
			Integer showfrequencyAd, Boolean hasvoiceAd,
			Boolean autodownloadonclickAd, Boolean showjifenAd,
			Boolean getadbyapiAd, Boolean startjifenwallAd, Integer jifenrateAd,
			String currencynameAd, Boolean appshowjifenAd,
			Boolean showdetailonclickAd, Boolean autostartjifenAd,
			String mediaidAd, String medianameAd, Integer minjifenAd) {
		// Field initializers run before the constructor body, so these assignments take effect
		// even though the fields are declared further down with null initial values.
		this.idAd = idAd;
		this.canuseAd = canuseAd;
		this.autosendAd = autosendAd;
		this.showfrequencyAd = showfrequencyAd;
		this.hasvoiceAd = hasvoiceAd;
		this.autodownloadonclickAd = autodownloadonclickAd;
		this.showjifenAd = showjifenAd;
		this.getadbyapiAd = getadbyapiAd;
		this.startjifenwallAd = startjifenwallAd;
		this.jifenrateAd = jifenrateAd;
		this.currencynameAd = currencynameAd;
		this.appshowjifenAd = appshowjifenAd;
		this.showdetailonclickAd = showdetailonclickAd;
		this.autostartjifenAd = autostartjifenAd;
		this.mediaidAd = mediaidAd;
		this.medianameAd = medianameAd;
		this.minjifenAd = minjifenAd;
	}

	// 属性
	private Integer idAd = null;
	/**
	 * The explicit null initializers match the default for reference fields, so they change
	 * nothing. A field never passed to the constructor or a setter reads as null.
	 */
	private Boolean canuseAd = null;
	private Boolean autosendAd = null;
	private Integer showfrequencyAd = null;
	private Boolean hasvoiceAd = null;
	private Boolean autodownloadonclickAd = null;
	private Boolean showjifenAd = null;
	private Boolean getadbyapiAd = null;
	private Boolean startjifenwallAd = null;
	private Integer jifenrateAd = null;
	private String currencynameAd = null;
	private Boolean appshowjifenAd = null;
	private Boolean showdetailonclickAd = null;
	private Boolean autostartjifenAd = null;
	private String mediaidAd = null;
	private String medianameAd = null;
	private Integer minjifenAd = null;

	public Integer getIdAd() {
		return idAd;
	}

	public void setIdAd(Integer idAd) {
		this.idAd = idAd;
	}

	public Boolean getCanuseAd() {
		return canuseAd;
	}

	public void setCanuseAd(Boolean canuseAd) {
		this.canuseAd = canuseAd;
	}

	public Boolean getAutosendAd() {
		return autosendAd;
	}

	public void setAutosendAd(Boolean autosendAd) {
		this.autosendAd = autosendAd;
	}

	public Integer getShowfrequencyAd() {
		return showfrequencyAd;
	}

	public void setShowfrequencyAd(Integer showfrequencyAd) {
		this.showfrequencyAd = showfrequencyAd;
	}

	public Boolean getHasvoiceAd() {
		return hasvoiceAd;
	}

	public void setHasvoiceAd(Boolean hasvoiceAd) {
		this.hasvoiceAd = hasvoiceAd;
	}

	public Boolean getAutodownloadonclickAd() {
		return autodownloadonclickAd;
	}

	public void setAutodownloadonclickAd(Boolean autodownloadonclickAd) {
		this.autodownloadonclickAd = autodownloadonclickAd;
	}

	public Boolean getShowjifenAd() {
		return showjifenAd;
	}

	public void setShowjifenAd(Boolean showjifenAd) {
		this.showjifenAd = showjifenAd;
	}

	public Boolean getGetadbyapiAd() {
		return getadbyapiAd;
	}

	public void setGetadbyapiAd(Boolean getadbyapiAd) {
		this.getadbyapiAd = getadbyapiAd;
	}

	public Boolean getStartjifenwallAd() {
		return startjifenwallAd;
	}

	public void setStartjifenwallAd(Boolean startjifenwallAd) {
		this.startjifenwallAd = startjifenwallAd;
	}

	public Integer getJifenrateAd() {
		return jifenrateAd;
	}

	public void setJifenrateAd(Integer jifenrateAd) {
		this.jifenrateAd = jifenrateAd;
	}

	public String getCurrencynameAd() {
		return currencynameAd;
	}

	public void setCurrencynameAd(String currencynameAd) {
		this.currencynameAd = currencynameAd;
	}

	public Boolean getAppshowjifenAd() {
		return appshowjifenAd;
	}

	public void setAppshowjifenAd(Boolean appshowjifenAd) {
		this.appshowjifenAd = appshowjifenAd;
	}

	public Boolean getShowdetailonclickAd() {
		return showdetailonclickAd;
	}

	public void setShowdetailonclickAd(Boolean showdetailonclickAd) {
		this.showdetailonclickAd = showdetailonclickAd;
	}

	public Boolean getAutostartjifenAd() {
		return autostartjifenAd;
	}

	public void setAutostartjifenAd(Boolean autostartjifenAd) {
		this.autostartjifenAd = autostartjifenAd;
	}

	public String getMediaidAd() {
		return mediaidAd;
	}

	public void setMediaidAd(String mediaidAd) {
		this.mediaidAd = mediaidAd;
	}

	public String getMedianameAd() {
		return medianameAd;
	}

	public void setMedianameAd(String medianameAd) {
		this.medianameAd = medianameAd;
	}

	public Integer getMinjifenAd() {
		return minjifenAd;
	}

	public void setMinjifenAd(Integer minjifenAd) {
		this.minjifenAd = minjifenAd;
	}

	/**
	 * Reads fourteen required keys. If any one is missing or cannot be converted, JSONException is
	 * thrown and no object is returned. idAd, canuseAd and medianameAd are not read, so they stay
	 * null on the result.
	 */
	public static MediasettingAd valueOf(JSONObject json) throws JSONException {
		MediasettingAd ms = new MediasettingAd();
		// The primitive boolean from getBoolean is autoboxed for the Boolean setter, so none of
		// the switches read here is null after a successful parse.
		ms.setAutosendAd(json.getBoolean("autosendAd"));
		ms.setAutodownloadonclickAd(json.getBoolean("autodownloadonclickAd"));
		ms.setStartjifenwallAd(json.getBoolean("startjifenwallAd"));

		// getInt accepts a JSON number; a fractional value such as 2.7 is truncated to 2 rather
		// than rejected.
		ms.setMinjifenAd(json.getInt("minjifenAd"));
		ms.setShowfrequencyAd(json.getInt("showfrequencyAd"));
		ms.setAppshowjifenAd(json.getBoolean("appshowjifenAd"));
		ms.setShowjifenAd(json.getBoolean("showjifenAd"));
		ms.setHasvoiceAd(json.getBoolean("hasvoiceAd"));
		ms.setGetadbyapiAd(json.getBoolean("getadbyapiAd"));
		// currencynameAd is the only string read before mediaidAd; both are required, unlike the
		// optional keys in BannerAd.
		ms.setCurrencynameAd(json.getString("currencynameAd"));
		ms.setShowdetailonclickAd(json.getBoolean("showdetailonclickAd"));
		ms.setJifenrateAd(json.getInt("jifenrateAd"));
		ms.setAutostartjifenAd(json.getBoolean("autostartjifenAd"));

		ms.setMediaidAd(json.getString("mediaidAd"));
		return ms;
	}

}
