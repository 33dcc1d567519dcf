/*
 * Flattens the map into name-value pairs in its iteration order and hands them to the shared
 * SimpleHttpClient's post. The map must not be null. Only SimpleHttpException is caught and
 * printed, and the caller owns the returned stream and must close it.
 */
package unnamed;

import com.nordalia.http.SimpleHttpClient;
import com.nordalia.http.SimpleHttpException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Blocking form POST of the params (null values left out); the answer as a stream, or null when
 * the request fails. Call it off the UI thread.
 */
public class HttpRequester {

	public static InputStream request(Map<String, String> params, String url) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> e : params.entrySet()) {
			// For example, {a=1, b=null} sends only a=1.
			if (e.getValue() != null) {
				list.add(new BasicNameValuePair(e.getKey(), e.getValue()));
			}
		}
		try {
			return SimpleHttpClient.getInstance().post(url, list).asStream();
		} catch (SimpleHttpException e) {
			e.printStackTrace();
			return null;
		}
	}
}
