/*
 * An HttpGet for a URL string whose getRequestCharSet returns UTF-8.
 */
package cn.ixvatia.util;

import org.apache.http.client.methods.HttpGet;

public class UTF8GetMethod extends HttpGet {
	public UTF8GetMethod(final String url) {
		super(url);
	}

	public String getRequestCharSet() {
		return "UTF-8";
	}
}
