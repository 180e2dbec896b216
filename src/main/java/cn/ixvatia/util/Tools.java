package cn.ixvatia.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import cn.ixvatia.util.domain.ResponseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 常用工具类：网络请求、设备信息、屏幕尺寸
 */
public class Tools {
	private static final String TAG = "Tools";
	/**
	 * Connect timeout of 15 s and read timeout of 30 s in milliseconds. The read timeout limits
	 * each wait for data, not the whole request, so a slow but steady response can take longer
	 * than 30 s.
	 */
	private static final int CONNECTION_TIMEOUT = 15000;
	private static final int SO_TIMEOUT = 30000;

	/**
	 * 拼接接口地址：http://域名/mobile/index.php?app=..&act=..
	 */
	public static String genUrl(String app, String act) {
		// app and act are added without URL encoding, so they must already be valid in a query
		// string.
		return Constants2.StoreInfo.HTTP_DOMAIN + "/mobile/index.php?app=" + app + "&act=" + act;
	}

	/**
	 * GET请求（阻塞，需在子线程调用），url + "app=" + app + "&act=" + act + params
	 */
	public static ResponseInfo commongetConnetion(String url, String app, String act, String params) {
		// url must end with "?" or "&", and params must start with "&" or be "". Example:
		// ".../index.php?", "goods", "list", "&page=2" gives
		// ".../index.php?app=goods&act=list&page=2".
		return commongetConnetion(url + "app=" + app + "&act=" + act + params);
	}

	/**
	 * GET请求（阻塞，需在子线程调用），失败时返回内容为""的ResponseInfo，不返回null
	 */
	public static ResponseInfo commongetConnetion(String url) {
		ResponseInfo resp = new ResponseInfo();
		// Any failure, including a bad URL, a timeout or a non-200 status, leaves the content at
		// its default "".
		try {
			UTF8GetMethod get = new UTF8GetMethod(url);
			resp.setContent(execute(get));
		} catch (Exception e) {
			Log.e(TAG, "GET " + url + " failed", e);
		}
		return resp;
	}

	/**
	 * POST请求（阻塞，需在子线程调用），参数以UTF-8表单编码，值为null的参数不提交，
	 * 失败时返回内容为""的ResponseInfo，不返回null
	 */
	public static ResponseInfo commonPostConnetion(String url, Map<String, Object> params) {
		ResponseInfo resp = new ResponseInfo();
		try {
			UTF8PostMethod post = new UTF8PostMethod(url);
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			if (params != null) {
				for (Map.Entry<String, Object> entry : params.entrySet()) {
					// Skipped so that String.valueOf does not send the text "null" as a value.
					if (entry.getValue() == null) {
						continue;
					}
					pairs.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
				}
			}
			// An empty or null params map still posts an empty form body.
			post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			resp.setContent(execute(post));
		} catch (Exception e) {
			Log.e(TAG, "POST " + url + " failed", e);
		}
		return resp;
	}

	// 执行请求，返回状态200时的响应内容，否则返回""
	private static String execute(HttpUriRequest request) throws Exception {
		// Each call gets its own client, and the finally block shuts it down, so connections are
		// never reused across requests.
		HttpClient client = new DefaultHttpClient();
		try {
			HttpParams httpParams = client.getParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, CONNECTION_TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT);
			HttpResponse response = client.execute(request);
			// Only 200 counts as success. Any other status, including other 2xx codes, gives "".
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				Log.e(TAG, request.getURI() + " -> " + response.getStatusLine());
				return "";
			}
			if (response.getEntity() == null) {
				return "";
			}
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	/**
	 * 设备号，取不到时用ANDROID_ID，都取不到返回""
	 */
	public static String getLocalDeviceId(Context context) {
		String deviceId = null;
		// Without the phone permission, the SecurityException is treated like a missing device id.
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				deviceId = tm.getDeviceId();
			}
		} catch (SecurityException e) {
			deviceId = null;
		}
		// An empty id also falls back to ANDROID_ID.
		if (deviceId == null || deviceId.length() == 0) {
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return deviceId == null ? "" : deviceId;
	}

	/**
	 * SIM卡序列号，取不到返回""
	 */
	public static String getSimSeriaNo(Context context) {
		String simSerialNo = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				simSerialNo = tm.getSimSerialNumber();
			}
		} catch (SecurityException e) {
			simSerialNo = null;
		}
		return simSerialNo == null ? "" : simSerialNo;
	}

	/**
	 * 本机号码，取不到返回""
	 */
	public static String getTelephone(Context context) {
		String telephone = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				telephone = tm.getLine1Number();
			}
		} catch (SecurityException e) {
			telephone = null;
		}
		return telephone == null ? "" : telephone;
	}

	/**
	 * 网络是否可用
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// This only reports a connected interface. It does not check that the server is reachable.
		return info != null && info.isConnected();
	}

	/**
	 * 窗口宽度（像素）
	 */
	public static int getWindowWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * 窗口高度（像素）
	 */
	public static int getWindowHeight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}
}
