/*
 * Carries one dynamic entry's data (client user, content, title, type, linked product, replies and
 * scores) as serializable mutable fields, each with a plain getter and setter and no validation,
 * plus a toString that prints every field.
 */
package com.cyvino.taobao.demo.m1.vo;

import java.io.Serializable;

public class AppDynamicinfo implements Serializable{
    /**
     * Every field uses a boxed or reference type, so an unset field is null rather than 0 or
     * false. Unboxing a getter result such as getScore() into an int throws NullPointerException
     * until its setter has run.
     */
    private Integer score;
    private Integer appId;
    /**
     * Boolean rather than boolean, so this holds three states: true, false, or null when it was
     * never set.
     */
    private Boolean appCanuse;
    private Integer appClientid;
    private Integer appClientuserid;
    private String appClientusernickname;
    private String appClientusericon;
    private String appContent;
    private String appTitle;
    private String appType;
    /**
     * Kept as a String; nothing here parses it or checks its format.
     */
    private String appAddtime;
    private Integer appFid;
    /**
     * The only Long field; the other numeric fields are Integer.
     */
    private Long appProductid;
    private String appProductname;
    private String appProductpic;
    private String producturl;
    private Integer appReplytimes;
    /**
     * Separate from score. Neither field is computed from the other, and each is set and read only
     * through its own accessors.
     */
    private Integer appScore;
    public String getAppAddtime() {
        return appAddtime;
    }
    public Boolean getAppCanuse() {
        return appCanuse;
    }
    public Integer getAppClientid() {
        return appClientid;
    }
    public String getAppClientusericon() {
        return appClientusericon;
    }
    public Integer getAppClientuserid() {
        return appClientuserid;
    }
    public String getAppClientusernickname() {
        return appClientusernickname;
    }
    public String getAppContent() {
        return appContent;
    }
    public Integer getAppFid() {
        return appFid;
    }
    public Integer getAppId() {
        return appId;
    }
    public Long getAppProductid() {
        return appProductid;
    }
    public String getAppProductname() {
        return appProductname;
    }
    public String getAppProductpic() {
        return appProductpic;
    }
    public Integer getAppReplytimes() {
        return appReplytimes;
    }
    public Integer getAppScore() {
        return appScore;
    }
    public String getAppTitle() {
        return appTitle;
    }
    public String getAppType() {
        return appType;
    }
    public String getProducturl() {
        return producturl;
    }
    public Integer getScore() {
        return score;
    }
    /**
     * Setters store their argument as given, null included, with no range or format check.
     */
    public void setAppAddtime(String appAddtime) {
        this.appAddtime = appAddtime;
    }
    public void setAppCanuse(Boolean appCanuse) {
        this.appCanuse = appCanuse;
    }
    public void setAppClientid(Integer appClientid) {
        this.appClientid = appClientid;
    }
    public void setAppClientusericon(String appClientusericon) {
        this.appClientusericon = appClientusericon;
    }
    public void setAppClientuserid(Integer appClientuserid) {
        this.appClientuserid = appClientuserid;
    }
    public void setAppClientusernickname(String appClientusernickname) {
        this.appClientusernickname = appClientusernickname;
    }
    public void setAppContent(String appContent) {
        this.appContent = appContent;
    }
    public void setAppFid(Integer appFid) {
        this.appFid = appFid;
    }
    public void setAppId(Integer appId) {
        this.appId = appId;
    }
    public void setAppProductid(Long appProductid) {
        this.appProductid = appProductid;
    }
    public void setAppProductname(String appProductname) {
        this.appProductname = appProductname;
    }
    public void setAppProductpic(String appProductpic) {
        this.appProductpic = appProductpic;
    }
    public void setAppReplytimes(Integer appReplytimes) {
        this.appReplytimes = appReplytimes;
    }
    public void setAppScore(Integer appScore) {
        this.appScore = appScore;
    }
    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }
    public void setAppType(String appType) {
        this.appType = appType;
    }
    public void setProducturl(String producturl) {
        this.producturl = producturl;
    }
    public void setScore(Integer score) {
        this.score = score;
    }
    @Override
    public String toString() {
        // Fields print in a fixed order that differs from declaration order, with score placed
        // after appProductpic. Null fields print as "null", so with only appId set to 7 the text
        // starts "AppDynamicinfo [appId=7, appCanuse=null, appClientid=null".
        return "AppDynamicinfo [appId=" + appId + ", appCanuse=" + appCanuse + ", appClientid=" + appClientid
                + ", appClientuserid=" + appClientuserid + ", appClientusernickname=" + appClientusernickname
                + ", appClientusericon=" + appClientusericon + ", appContent=" + appContent + ", appTitle=" + appTitle
                + ", appType=" + appType + ", appAddtime=" + appAddtime + ", appFid=" + appFid + ", appProductid="
                + appProductid + ", appProductname=" + appProductname + ", appProductpic=" + appProductpic + ", score="
                + score + ", appScore=" + appScore + ", producturl=" + producturl + ", appReplytimes="
                + appReplytimes + "]";
    }

}
