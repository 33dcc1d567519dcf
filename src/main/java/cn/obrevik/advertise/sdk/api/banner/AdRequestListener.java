/*
 * Callback pair for a banner ad request: onSuccess receives the parsed ad, onError a message.
 */
package cn.obrevik.advertise.sdk.api.banner;

import cn.obrevik.advertise.sdk.model.BannerAd;

/**
 * 广告请求结果的监听器
 */
public interface AdRequestListener {

	void onSuccess(BannerAd bannerAd);

	void onError(String message);
}
