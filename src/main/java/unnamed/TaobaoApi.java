/*
 * Holds a public, changeable seller nick and builds a new client on every call, rooted at the
 * configured API root.
 */
package unnamed;

import com.taobao.api.DefaultTaobaoClient;
import com.taobao.api.TaobaoClient;

/**
 * 淘宝开放平台: the shop's seller nick and the client, sent to ROOT + "router/rest".
 */
public class TaobaoApi {

	public static String sellerNick = "cyvino";

	public static TaobaoClient getClient() {
		return new DefaultTaobaoClient(ApiHostConfig.getApiRoot() + "router/rest");
	}
}
