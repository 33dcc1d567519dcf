/*
 * Represents one client user record in nullable wrapper types: device identifiers, a creation time
 * string, a score total and two flags. valueOf fills it from a JSON object. equals and hashCode
 * use the same nine fields, so equal objects always get equal hash codes. The eight-argument
 * constructor leaves idAd null, and valueOf leaves both idAd and userproperties null, so those
 * fields are filled only through their setters.
 */
package cn.obrevik.advertise.sdk.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户用户数据实体
 * 
 * 
 */
public class ClientuserAd implements Serializable {

	/**
	 * 序列号
	 * */
	private Long idAd;

	/**
	 * 客户设备普通标识
	 * */
	private String devicesoftidAd;

	/**
	 * 客户设备id
	 * */
	private String mediumnumAd;

	/**
	 * 用户id
	 * */
	private String clientusernumAd;

	/**
	 * 用户创建时间
	 * */
	private String generattimeAd;

	/**
	 * 用户积分总数
	 * */
	private Long totalscoreAd;

	/**
	 * 用户状态
	 * */
	private Boolean statusAd;

	/**
	 * 用户是否可用
	 * */
	private Boolean canuseAd;

	/**
	 * 用户属性值集合
	 * */
	private String userproperties;

	/**
	 * 默认的构造函数
	 * */
	public ClientuserAd() {

	}

	/**
	 * 带参数的构造函数
	 * 
	 * @param devicesoftidAd
	 *            客户设备普通标识
	 * @param mediumnumAd
	 *            客户设备id
	 * @param clientusernumAd
	 *            用户id
	 * @param generattimeAd
	 *            用户创建时间
	 * @param totalscoreAd
	 *            用户积分总数
	 * @param statusAd
	 *            用户状态
	 * @param canuseAd
	 *            用户是否可用
	 * @param userproperties
	 *            用户属性值集合
	 * */
	public ClientuserAd(String devicesoftidAd, String mediumnumAd,
			String clientusernumAd, String generattimeAd, Long totalscoreAd,
			Boolean statusAd, Boolean canuseAd, String userproperties) {
		// Every field except idAd is assigned as given, nulls included; idAd stays null until
		// setIdAd is called.
		this.devicesoftidAd = devicesoftidAd;
		this.mediumnumAd = mediumnumAd;
		this.clientusernumAd = clientusernumAd;
		this.generattimeAd = generattimeAd;
		this.totalscoreAd = totalscoreAd;
		this.statusAd = statusAd;
		this.canuseAd = canuseAd;
		this.userproperties = userproperties;
	}

	/**
	 * 获取序列号
	 * */
	public Long getIdAd() {
		return idAd;
	}

	/**
	 * 设置序列号
	 * */
	public void setIdAd(Long idAd) {
		this.idAd = idAd;
	}

	public String getDevicesoftidAd() {
		return devicesoftidAd;
	}

	public void setDevicesoftidAd(String devicesoftidAd) {
		this.devicesoftidAd = devicesoftidAd;
	}

	public String getMediumnumAd() {
		return mediumnumAd;
	}

	public void setMediumnumAd(String mediumnumAd) {
		this.mediumnumAd = mediumnumAd;
	}

	public String getClientusernumAd() {
		return clientusernumAd;
	}

	public void setClientusernumAd(String clientusernumAd) {
		this.clientusernumAd = clientusernumAd;
	}

	public String getGenerattimeAd() {
		return generattimeAd;
	}

	public void setGenerattimeAd(String generattimeAd) {
		this.generattimeAd = generattimeAd;
	}

	public Long getTotalscoreAd() {
		return totalscoreAd;
	}

	public void setTotalscoreAd(Long totalscoreAd) {
		this.totalscoreAd = totalscoreAd;
	}

	public Boolean getStatusAd() {
		return statusAd;
	}

	public void setStatusAd(Boolean statusAd) {
		this.statusAd = statusAd;
	}

	public Boolean getCanuseAd() {
		return canuseAd;
	}

	public void setCanuseAd(Boolean canuseAd) {
		this.canuseAd = canuseAd;
	}

	public String getUserproperties() {
		return userproperties;
	}

	public void setUserproperties(String userproperties) {
		this.userproperties = userproperties;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Folds the nine fields into one int by multiplying the running value by 31 and adding
		// each field's hash, with a null field adding 0. The multiplications may overflow and wrap
		// around, which does not matter for a hash. Changing any of these fields after the object
		// is stored in a HashSet or HashMap changes this value, and the entry can then no longer
		// be found.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((canuseAd == null) ? 0 : canuseAd.hashCode());
		result = prime
				* result
				+ ((clientusernumAd == null) ? 0 : clientusernumAd.hashCode());
		result = prime
				* result
				+ ((devicesoftidAd == null) ? 0 : devicesoftidAd.hashCode());
		result = prime * result
				+ ((generattimeAd == null) ? 0 : generattimeAd.hashCode());
		result = prime * result + ((idAd == null) ? 0 : idAd.hashCode());
		result = prime * result
				+ ((mediumnumAd == null) ? 0 : mediumnumAd.hashCode());
		result = prime * result
				+ ((statusAd == null) ? 0 : statusAd.hashCode());
		result = prime * result
				+ ((totalscoreAd == null) ? 0 : totalscoreAd.hashCode());
		result = prime * result
				+ ((userproperties == null) ? 0 : userproperties.hashCode());
		return result;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// Two users are equal only when all nine fields match. Two nulls count as a match, and a
		// null never matches a non-null value. The fields are checked in the same order as in
		// hashCode.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Using getClass() rather than instanceof means an instance of a subclass is never equal
		// to a plain ClientuserAd, even when every field is the same.
		if (getClass() != obj.getClass())
			return false;
		ClientuserAd other = (ClientuserAd) obj;
		if (canuseAd == null) {
			if (other.canuseAd != null)
				return false;
		} else if (!canuseAd.equals(other.canuseAd))
			return false;
		if (clientusernumAd == null) {
			if (other.clientusernumAd != null)
				return false;
		} else if (!clientusernumAd.equals(other.clientusernumAd))
			return false;
		if (devicesoftidAd == null) {
			if (other.devicesoftidAd != null)
				return false;
		} else if (!devicesoftidAd.equals(other.devicesoftidAd))
			return false;
		if (generattimeAd == null) {
			if (other.generattimeAd != null)
				return false;
		} else if (!generattimeAd.equals(other.generattimeAd))
			return false;
		if (idAd == null) {
			if (other.idAd != null)
				return false;
		} else if (!idAd.equals(other.idAd))
			return false;
		if (mediumnumAd == null) {
			if (other.mediumnumAd != null)
				return false;
		} else if (!mediumnumAd.equals(other.mediumnumAd))
			return false;
		if (statusAd == null) {
			if (other.statusAd != null)
				return false;
		} else if (!statusAd.equals(other.statusAd))
			return false;
		if (totalscoreAd == null) {
			if (other.totalscoreAd != null)
				return false;
		} else if (!totalscoreAd.equals(other.totalscoreAd))
			return false;
		if (userproperties == null) {
			if (other.userproperties != null)
				return false;
		} else if (!userproperties.equals(other.userproperties))
			return false;
		return true;
	}

	/**
	 * Reads seven required keys; a missing key or an unconvertible value throws JSONException and
	 * no object is returned. idAd and userproperties stay null, so a parsed user is not equal to
	 * another instance that has either of them set.
	 */
	public static ClientuserAd valueOf(JSONObject json) throws JSONException {
		ClientuserAd user = new ClientuserAd();
		// totalscoreAd is read as a string and then parsed, so the text 120 becomes 120L. Text
		// that is not a whole number throws NumberFormatException, which is unchecked and not
		// covered by the throws clause.
		user.setTotalscoreAd(Long.parseLong(json.getString("totalscoreAd")));
		user.setMediumnumAd(json.getString("mediumnumAd"));
		user.setGenerattimeAd(json.getString("generattimeAd"));
		user.setDevicesoftidAd(json.getString("devicesoftidAd"));
		user.setClientusernumAd(json.getString("clientusernumAd"));
		// getBoolean accepts a JSON boolean or the strings true and false in any letter case; any
		// other value throws JSONException.
		user.setCanuseAd(json.getBoolean("canuseAd"));
		user.setStatusAd(json.getBoolean("statusAd"));
		return user;
	}

}
