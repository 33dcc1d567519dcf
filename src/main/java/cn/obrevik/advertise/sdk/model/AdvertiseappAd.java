/*
 * Plain mutable holder for one advertised app: an id, a promotional word, a score and two URLs.
 * Values are set through the five-argument constructor or the setters and read back through
 * matching getters. Nothing is checked, so the strings may be null, and with the no-argument
 * constructor the two long fields start at zero.
 */
package cn.obrevik.advertise.sdk.model;

/**
 * 广告数据实体
 * 
 */
public class AdvertiseappAd {
	/**
	 * advId
	 * */
	private long advertiseidAd;

	/**
	 * 推广词
	 * */
	private String publishwordAd;

	/**
	 * advScore
	 * */
	private long scoreAd;

	/**
	 * 程序图标url
	 * */
	private String softiconAd;

	/**
	 * 程序url
	 * */
	private String softnameAd;

	/**
	 * 默认构造函数
	 * */
	public AdvertiseappAd() {

	}

	/**
	 * 带参数的构造函数
	 * 
	 * @param advertiseidAd
	 *            advId
	 * @param publishwordAd
	 *            推广词
	 * @param scoreAd
	 *            advScore
	 * @param softiconAd
	 *            程序图标url
	 * @param softnameAd
	 *            程序url
	 * */
	public AdvertiseappAd(long advertiseidAd, String publishwordAd,
			long scoreAd, String softiconAd, String softnameAd) {
		// Each argument goes straight into its field, with no validation or copying.
		this.advertiseidAd = advertiseidAd;
		this.publishwordAd = publishwordAd;
		this.scoreAd = scoreAd;
		this.softiconAd = softiconAd;
		this.softnameAd = softnameAd;
	}

	public long getAdvertiseidAd() {
		return advertiseidAd;
	}

	public void setAdvertiseidAd(long advertiseidAd) {
		this.advertiseidAd = advertiseidAd;
	}

	public String getPublishwordAd() {
		return publishwordAd;
	}

	public void setPublishwordAd(String publishwordAd) {
		this.publishwordAd = publishwordAd;
	}

	public long getScoreAd() {
		return scoreAd;
	}

	public void setScoreAd(long scoreAd) {
		this.scoreAd = scoreAd;
	}

	public String getSofticonAd() {
		return softiconAd;
	}

	public void setSofticonAd(String softiconAd) {
		this.softiconAd = softiconAd;
	}

	public String getSoftnameAd() {
		return softnameAd;
	}

	public void setSoftnameAd(String softnameAd) {
		this.softnameAd = softnameAd;
	}

}
