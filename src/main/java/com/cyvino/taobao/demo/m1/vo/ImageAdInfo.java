package com.cyvino.taobao.demo.m1.vo;

import java.io.Serializable;

/**
 * 图片广告 (only a field type so far)
 */
public class ImageAdInfo implements Serializable {

	private static final long serialVersionUID = 1L;

}
