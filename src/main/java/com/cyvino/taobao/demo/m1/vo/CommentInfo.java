package com.cyvino.taobao.demo.m1.vo;

import java.io.Serializable;

/**
 * 评论反馈信息
 */
public class CommentInfo implements Serializable{
	/**
	 * 反馈信息
	 */
	private String msg;
	/**
	 * 状态
	 */
	private boolean state;
	/**
	 * 评论时间
	 */
	private String appAddtime;
	/**
	 * 用户头像
	 */
	private String appClientusericon;
	/**
	 * 用户昵称
	 */
	private String appClientusernickname;
	/**
	 * 评论内容
	 */
	private String appContent;
	/**
	 * 评论来源
	 */
	private String appSource;
	/**
	 * 商品名称
	 */
	private String appProductname;
	/**
	 * 商品ID
	 */
	private String appProductid;
	/**
	 * 商品图片
	 */
	private String appProductpic;
	/**
	 * 商品标题
	 */
	private String appTitle;
	/**
	 * 评分
	 */
	private int appScore;
	/**
	 * 回复内容
	 */
	private String appReplycontent;
	/**
	 * 回复时间
	 */
	private String appReplytime;
	/**
	 * 是否已回复
	 */
	private boolean appIsreply;
	/**
	 * 回复次数
	 */
	private String replytimes;
	/**
	 * 评论ID
	 */
	private String appId;
	
	/**
	 * @return the appAddtime
	 */
	public String getAppAddtime() {
		return appAddtime;
	}
	/**
	 * @return the appClientusericon
	 */
	public String getAppClientusericon() {
		return appClientusericon;
	}
	/**
	 * @return the appClientusernickname
	 */
	public String getAppClientusernickname() {
		return appClientusernickname;
	}
	/**
	 * @return the appContent
	 */
	public String getAppContent() {
		return appContent;
	}
	/**
	 * @return the appId
	 */
	public String getAppId() {
		// This is the comment's own ID as text, separate from appProductid.
		return appId;
	}
	/**
	 * @return the appProductid
	 */
	public String getAppProductid() {
		// Product ID is a String here, unlike the Long in AppDynamicinfo.
		return appProductid;
	}
	/**
	 * @return the appProductname
	 */
	public String getAppProductname() {
		return appProductname;
	}
	/**
	 * @return the appProductpic
	 */
	public String getAppProductpic() {
		return appProductpic;
	}
	/**
	 * @return the appReplycontent
	 */
	public String getAppReplycontent() {
		return appReplycontent;
	}
	/**
	 * @return the appReplytime
	 */
	public String getAppReplytime() {
		return appReplytime;
	}
	/**
	 * @return the appScore
	 */
	public int getAppScore() {
		// Primitive int, so an unset score reads 0 and cannot be told apart from a real score of
		// 0.
		return appScore;
	}
	/**
	 * @return the appSource
	 */
	public String getAppSource() {
		return appSource;
	}
	/**
	 * @return the appTitle
	 */
	public String getAppTitle() {
		return appTitle;
	}
	/**
	 * @return the msg
	 */
	public String getMsg() {
		return msg;
	}
	/**
	 * @return the replytimes
	 */
	public String getReplytimes() {
		// Reply count is kept as a String, so arithmetic needs parsing, which throws on null or
		// non-numeric text.
		return replytimes;
	}
	/**
	 * @return the appIsreply
	 */
	public boolean isAppIsreply() {
		// The reply flag, reply content and reply count are independent fields; setting one does
		// not update the others. Because the getter uses the is prefix, bean tools see this
		// property as appIsreply.
		return appIsreply;
	}
	/**
	 * @return the state
	 */
	public boolean isState() {
		// state and msg travel in the same object as the comment fields; state is false until set.
		return state;
	}
	/**
	 * @param appAddtime the appAddtime to set
	 */
	public void setAppAddtime(String appAddtime) {
		this.appAddtime = appAddtime;
	}
	/**
	 * @param appClientusericon the appClientusericon to set
	 */
	public void setAppClientusericon(String appClientusericon) {
		this.appClientusericon = appClientusericon;
	}
	/**
	 * @param appClientusernickname the appClientusernickname to set
	 */
	public void setAppClientusernickname(String appClientusernickname) {
		this.appClientusernickname = appClientusernickname;
	}
	/**
	 * @param appContent the appContent to set
	 */
	public void setAppContent(String appContent) {
		this.appContent = appContent;
	}
	/**
	 * @param appId the appId to set
	 */
	public void setAppId(String appId) {
		this.appId = appId;
	}
	/**
	 * @param appIsreply the appIsreply to set
	 */
	public void setAppIsreply(boolean appIsreply) {
		this.appIsreply = appIsreply;
	}
	/**
	 * @param appProductid the appProductid to set
	 */
	public void setAppProductid(String appProductid) {
		this.appProductid = appProductid;
	}
	/**
	 * @param appProductname the appProductname to set
	 */
	public void setAppProductname(String appProductname) {
		this.appProductname = appProductname;
	}
	/**
	 * @param appProductpic the appProductpic to set
	 */
	public void setAppProductpic(String appProductpic) {
		this.appProductpic = appProductpic;
	}
	/**
	 * @param appReplycontent the appReplycontent to set
	 */
	public void setAppReplycontent(String appReplycontent) {
		this.appReplycontent = appReplycontent;
	}
	/**
	 * @param appReplytime the appReplytime to set
	 */
	public void setAppReplytime(String appReplytime) {
		this.appReplytime = appReplytime;
	}
	/**
	 * @param appScore the appScore to set
	 */
	public void setAppScore(int appScore) {
		this.appScore = appScore;
	}
	/**
	 * @param appSource the appSource to set
	 */
	public void setAppSource(String appSource) {
		this.appSource = appSource;
	}
	/**
	 * @param appTitle the appTitle to set
	 */
	public void setAppTitle(String appTitle) {
		this.appTitle = appTitle;
	}
	/**
	 * @param msg the msg to set
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}
	/**
	 * @param replytimes the replytimes to set
	 */
	public void setReplytimes(String replytimes) {
		this.replytimes = replytimes;
	}
	/**
	 * @param state the state to set
	 */
	public void setState(boolean state) {
		this.state = state;
	}
	@Override
	public String toString() {
		// Prints all seventeen fields; a field added to the class must be added here by hand to
		// appear.
		return "CommentInfo [msg=" + msg + ", state=" + state + ", appAddtime="
				+ appAddtime + ", appClientusericon=" + appClientusericon
				+ ", appClientusernickname=" + appClientusernickname
				+ ", appContent=" + appContent + ", appSource=" + appSource
				+ ", appProductname=" + appProductname + ", appProductid="
				+ appProductid + ", appProductpic=" + appProductpic
				+ ", appTitle=" + appTitle + ", appScore=" + appScore
				+ ", appReplycontent=" + appReplycontent + ", appReplytime="
				+ appReplytime + ", appIsreply=" + appIsreply + ", replytimes="
				+ replytimes + ", appId=" + appId + "]";
	}

}
