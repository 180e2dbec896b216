/*
 * Stand-in for net.tsz.afinal.http.AjaxParams of the afinal library: a small replacement,
 * written from its callers in this app (new AjaxParams(), put(String, String)); FinalHttp
 * sends it as a UTF-8 form body through getParamString().
 */
package net.tsz.afinal.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {

	private static final String ENCODING = "UTF-8";

	/**
	 * Keeps insertion order; afinal's AjaxParams holds fields in an unordered ConcurrentHashMap.
	 */
	private final Map<String, String> urlParams = new LinkedHashMap<String, String>();

	public AjaxParams() {
	}

	/** 与 afinal 相同：key 或 value 为 null 时不加入 */
	public synchronized void put(String key, String value) {
		if (key != null && value != null) {
			urlParams.put(key, value);
		}
	}

	/** application/x-www-form-urlencoded 形式：k1=v1&k2=v2（UTF-8 编码） */
	public synchronized String getParamString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : urlParams.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(entry.getKey(), ENCODING));
				sb.append('=');
				sb.append(URLEncoder.encode(entry.getValue(), ENCODING));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
