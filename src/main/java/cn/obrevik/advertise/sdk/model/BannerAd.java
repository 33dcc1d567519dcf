/*
 * Holds one banner ad as plain strings and builds it from a JSON object through valueOf. valueOf
 * copies each recognized key into its field through the matching setter. A key that is absent
 * leaves its field null, so callers must expect null from any getter. The result and message
 * fields and the width and height are never read from JSON here; only their setters fill them.
 * Every getter and setter is a plain field access with no conversion or checks.
 */
package cn.obrevik.advertise.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerAd {
  private String adResult;
  private String adMessage;
  private String spec;
  private String adType;
  private String bannerType;
  private String imageUrl;
  private String adFontColor;
  private String adBgColor;
  private String adBorderColor;
  private String adWidth;
  private String adHeight;
  private String textContent;
  private String textMixTitle;
  private String textMixContent;
  private String showAdId;
  private String clickUrl;
  private String requestToken;
  private String bannerIcon;

  /**
   * Builds a fresh BannerAd from a parsed JSON object, guarding each of the fourteen keys with
   * has() so that a missing key is skipped instead of raising an error. For example, an object
   * holding only spec and clickUrl yields an ad with those two fields set and every other field
   * null. A key that is present is still read with getString, so any JSONException from that call
   * reaches the caller.
   */
  public static BannerAd valueOf(JSONObject jo) throws JSONException {
    BannerAd ad = new BannerAd();

    // The has() check is what makes each key optional; without it, one missing key would throw a
    // JSONException and stop the whole parse.
    if (jo.has("spec")) {
      ad.setSpec(jo.getString("spec"));
    }

    if (jo.has("adType")) {
      ad.setAdType(jo.getString("adType"));
    }

    if (jo.has("bannerType")) {
      ad.setBannerType(jo.getString("bannerType"));
    }

    if (jo.has("imageUrl")) {
      ad.setImageUrl(jo.getString("imageUrl"));
    }

    if (jo.has("adFontColor")) {
      ad.setAdFontColor(jo.getString("adFontColor"));
    }

    if (jo.has("adBgColor")) {
      ad.setAdBgColor(jo.getString("adBgColor"));
    }

    if (jo.has("adBorderColor")) {
      ad.setAdBorderColor(jo.getString("adBorderColor"));
    }

    if (jo.has("textContent")) {
      ad.setTextContent(jo.getString("textContent"));
    }

    if (jo.has("textMixTitle")) {
      ad.setTextMixTitle(jo.getString("textMixTitle"));
    }

    if (jo.has("textMixContent")) {
      ad.setTextMixContent(jo.getString("textMixContent"));
    }

    if (jo.has("bannerIcon")) {
      ad.setBannerIcon(jo.getString("bannerIcon"));
    }

    if (jo.has("showAdId")) {
      ad.setShowAdId(jo.getString("showAdId"));
    }

    if (jo.has("clickUrl")) {
      ad.setClickUrl(jo.getString("clickUrl"));
    }

    if (jo.has("requestToken")) {
      ad.setRequestToken(jo.getString("requestToken"));
    }

    // adResult, adMessage, adWidth and adHeight are not among the parsed keys, so they are still
    // null on the returned ad.
    return ad;
  }

  public String getAdResult() {
    return adResult;
  }

  public void setAdResult(String adResult) {
    this.adResult = adResult;
  }

  public String getAdMessage() {
    return adMessage;
  }

  public void setAdMessage(String adMessage) {
    this.adMessage = adMessage;
  }

  public String getSpec() {
    return spec;
  }

  public void setSpec(String spec) {
    this.spec = spec;
  }

  public String getAdType() {
    return adType;
  }

  public void setAdType(String adType) {
    this.adType = adType;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public String getAdFontColor() {
    return adFontColor;
  }

  public void setAdFontColor(String adFontColor) {
    this.adFontColor = adFontColor;
  }

  public String getAdBgColor() {
    return adBgColor;
  }

  public void setAdBgColor(String adBgColor) {
    this.adBgColor = adBgColor;
  }

  public String getAdBorderColor() {
    return adBorderColor;
  }

  public void setAdBorderColor(String adBorderColor) {
    this.adBorderColor = adBorderColor;
  }

  public String getAdWidth() {
    return adWidth;
  }

  public void setAdWidth(String adWidth) {
    this.adWidth = adWidth;
  }

  public String getAdHeight() {
    return adHeight;
  }

  public void setAdHeight(String adHeight) {
    this.adHeight = adHeight;
  }

  public String getTextContent() {
    return textContent;
  }

  public void setTextContent(String textContent) {
    this.textContent = textContent;
  }

  public String getTextMixTitle() {
    return textMixTitle;
  }

  public void setTextMixTitle(String textMixTitle) {
    this.textMixTitle = textMixTitle;
  }

  public String getTextMixContent() {
    return textMixContent;
  }

  public void setTextMixContent(String textMixContent) {
    this.textMixContent = textMixContent;
  }

  public String getClickUrl() {
    return clickUrl;
  }

  public void setClickUrl(String clickUrl) {
    this.clickUrl = clickUrl;
  }

  public String getShowAdId() {
    return showAdId;
  }

  public void setShowAdId(String showAdId) {
    this.showAdId = showAdId;
  }

  public String getBannerType() {
    return bannerType;
  }

  public void setBannerType(String bannerType) {
    this.bannerType = bannerType;
  }
  
  public String getRequestToken() {
    return requestToken;
  }
  
  public void setRequestToken(String requestToken) {
    this.requestToken = requestToken;
  }
  

  
  /**
   * Lists the fields in declaration order except bannerIcon. String concatenation turns a null
   * field into the text null instead of throwing.
   */
  @Override
  public String toString() {
    return "BannerAd [adResult=" + adResult + ", adMessage=" + adMessage + ", spec=" + spec
        + ", adType=" + adType + ", bannerType=" + bannerType + ", imageUrl=" + imageUrl
        + ", adFontColor=" + adFontColor + ", adBgColor=" + adBgColor + ", adBorderColor="
        + adBorderColor + ", adWidth=" + adWidth + ", adHeight=" + adHeight + ", textContent="
        + textContent + ", textMixTitle=" + textMixTitle + ", textMixContent=" + textMixContent
        + ", showAdId=" + showAdId + ", clickUrl=" + clickUrl + ", requestToken=" + requestToken
        + "]";
  }

  public String getBannerIcon() {
    return bannerIcon;
  }

  public void setBannerIcon(String bannerIcon) {
    this.bannerIcon = bannerIcon;
  }
}
