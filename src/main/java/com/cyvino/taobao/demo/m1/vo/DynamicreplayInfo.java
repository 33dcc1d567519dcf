/*
 * Serializable type with no fields; an instance holds no reply data.
 */
package com.cyvino.taobao.demo.m1.vo;

import java.io.Serializable;

/**
 * 动态回复 (getDynamicreplyList.action); nothing reads a field
 */
public class DynamicreplayInfo implements Serializable {

	private static final long serialVersionUID = 1L;

}
