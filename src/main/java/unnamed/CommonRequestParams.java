/*
 * Copies three identifying values from the "userinfo" preferences into a request's parameter map.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 公共参数: loginid, usercode and softcode of this device, from prefs "userinfo" ("" before the
 * start-up has stored them).
 */
public class CommonRequestParams {

	public static void addCommonParams(Map<String, String> params, Context context) {
		SharedPreferences prefs = context.getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		// put overwrites, so any same-named parameter the caller set earlier is replaced by the
		// stored value.
		params.put("loginid", prefs.getString(IntentExtras.KEY_LOGIN_ID, ""));
		params.put("usercode", prefs.getString("appclientusernum", ""));
		params.put("softcode", prefs.getString("appdevicesoftid", ""));
	}
}
