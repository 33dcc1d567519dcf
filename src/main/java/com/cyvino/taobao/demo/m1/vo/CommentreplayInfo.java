package com.cyvino.taobao.demo.m1.vo;

import java.io.Serializable;

/**
 * 评论回复信息
 */
public class CommentreplayInfo implements Serializable{

	/**
	 * 回复时间
	 */
		private String appAddtime;
	/**
	 * 回复昵称
	 */
		private String appReplyusernick;
	/**
	 * 回复内容
	 */
		private String appReplycontent;
	/**
	 * 回复用户图标
	 */
		private String appReplyusericon;
	/**
	 * @return the appAddtime
	 */
	public String getAppAddtime() {
		// All four fields are Strings that stay null until set; the reply time is unparsed text,
		// and no format is enforced here.
		return appAddtime;
	}
	/**
	 * @return the appReplycontent
	 */
	public String getAppReplycontent() {
		return appReplycontent;
	}
	/**
	 * @return the appReplyusericon
	 */
	public String getAppReplyusericon() {
		return appReplyusericon;
	}
	/**
	 * @return the appReplyusernick
	 */
	public String getAppReplyusernick() {
		return appReplyusernick;
	}
	/**
	 * @param appAddtime the appAddtime to set
	 */
	public void setAppAddtime(String appAddtime) {
		this.appAddtime = appAddtime;
	}
	/**
	 * @param appReplycontent the appReplycontent to set
	 */
	public void setAppReplycontent(String appReplycontent) {
		this.appReplycontent = appReplycontent;
	}
	/**
	 * @param appReplyusericon the appReplyusericon to set
	 */
	public void setAppReplyusericon(String appReplyusericon) {
		this.appReplyusericon = appReplyusericon;
	}
	/**
	 * @param appReplyusernick the appReplyusernick to set
	 */
	public void setAppReplyusernick(String appReplyusernick) {
		// No toString is declared, so logging an instance prints only the class name and hash.
		this.appReplyusernick = appReplyusernick;
	}
	
}
