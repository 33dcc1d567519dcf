package com.cyvino.taobao.demo.m1.vo;

import java.io.Serializable;

/**
 * 商品活动状态信息值对象
 */
public class ActivitystateInfo implements Serializable{
	
	/**
	 * 是否包含营销活动 
	 */
	private boolean hasPromotion;
	/**
	 * 是否有秒杀活动
	 */
	private boolean hasSeckill;

	/**
	 * @return the hasPromotion
	 */
	public boolean isHasPromotion() {
		// Both flags are primitive booleans, so an instance nobody set reports no promotion and no
		// seckill rather than null.
		return hasPromotion;
	}

	/**
	 * @return the hasSeckill
	 */
	public boolean isHasSeckill() {
		return hasSeckill;
	}

	/**
	 * @param hasPromotion the hasPromotion to set
	 */
	public void setHasPromotion(boolean hasPromotion) {
		this.hasPromotion = hasPromotion;
	}

	/**
	 * @param hasSeckill the hasSeckill to set
	 */
	public void setHasSeckill(boolean hasSeckill) {
		this.hasSeckill = hasSeckill;
	}

}
