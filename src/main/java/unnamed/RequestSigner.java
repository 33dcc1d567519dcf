/*
 * The result depends only on the map's entries and the key, never on the map's own iteration
 * order, and the method keeps no state between calls.
 */
package unnamed;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名: MD5(key + k1v1k2v2... + key), upper-case hex, over every non-null parameter but
 * "sign", names in ascending order.
 */
public class RequestSigner {

	public static String sign(Map<String, String> params, String key) {
		StringBuilder sb = new StringBuilder(key);
		// Copying into a TreeMap sorts names in String natural order, which is code-unit order, so
		// upper case sorts before lower case; a null name makes this copy throw.
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			// Example: {b=2, a=1, sign=x, c=null} with key K builds the string Ka1b2K.
			if (e.getValue() != null && !"sign".equals(e.getKey())) {
				sb.append(e.getKey()).append(e.getValue());
			}
		}
		sb.append(key);
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					sb.toString().getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff maps the signed byte to 0..255, so each byte yields exactly
				// two digits and the 16-byte digest gives 32 characters.
				hex.append(String.format("%02X", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			// Every Java platform must provide MD5 and UTF-8, so these checked exceptions are
			// wrapped rather than declared.
			throw new IllegalStateException(e);
		}
	}
}
