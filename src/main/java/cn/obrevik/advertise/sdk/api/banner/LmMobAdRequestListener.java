package cn.obrevik.advertise.sdk.api.banner;

/**
 * 广告请求监听器（请求方法的可选参数）
 */
public interface LmMobAdRequestListener extends AdRequestListener {
}
