/*
 * An HttpPost for a URL string whose getRequestCharSet returns UTF-8.
 */
package cn.ixvatia.util;

import org.apache.http.client.methods.HttpPost;

public class UTF8PostMethod extends HttpPost {
	
	public UTF8PostMethod(final String url) {
		super(url);
	}
	 public String getRequestCharSet() {
	    	return "UTF-8";
	 }
}
