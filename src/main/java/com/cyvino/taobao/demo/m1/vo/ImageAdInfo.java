/*
 * Serializable type with no fields, so it carries no data.
 */
package com.cyvino.taobao.demo.m1.vo;

import java.io.Serializable;

/**
 * 图片广告 (used only as a field type)
 */
public class ImageAdInfo implements Serializable {

	private static final long serialVersionUID = 1L;

}
