package cn.obrevik.advertise.sdk.model;

/*
 * 带具体信息内容的广告数据实体
 * */
public class AdvertiseappAdDetail extends AdvertiseappAd {
	/**
	 * 程序描述
	 * */
	private String softdescriptionAd;

	/**
	 * 截图url
	 * */
	private String[] softimgsAd;

}
