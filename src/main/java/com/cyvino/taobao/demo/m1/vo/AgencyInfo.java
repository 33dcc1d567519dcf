/*
 * Serializable type with no fields, so an instance carries no data.
 */
package com.cyvino.taobao.demo.m1.vo;

import java.io.Serializable;

/**
 * 代理商信息 (getAgencyinfo.action); nothing reads a field
 */
public class AgencyInfo implements Serializable {

	private static final long serialVersionUID = 1L;

}
