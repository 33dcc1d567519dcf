/*
 * Serializable result type with no fields; instances carry no data.
 */
package com.cyvino.taobao.demo.m1.vo;

import java.io.Serializable;

/**
 * 发表说说的结果 (chatinfoAdd1.action); nothing reads a field
 */
public class ChatInfoAdd implements Serializable {

	private static final long serialVersionUID = 1L;

}
