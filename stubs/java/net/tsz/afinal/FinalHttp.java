/*
 * Stand-in for net.tsz.afinal.FinalHttp of the afinal library: a small replacement, written
 * from its callers in this app (new FinalHttp(), get(url, callBack), post(url, params, callBack)).
 * The request runs on a background thread with HttpURLConnection; onStart() is called on the
 * main thread before it, then onSuccess(body) or onFailure(t, errorNo, strMsg) on the main
 * thread. A non-2xx answer is a failure whose errorNo is the HTTP status.
 */
package net.tsz.afinal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.client.HttpResponseException;

import android.os.Handler;
import android.os.Looper;

public class FinalHttp {

	private static final String CHARSET = "UTF-8";
	private static final int TIMEOUT = 10 * 1000; // 连接、读取超时 10 秒
	private static final int POOL_SIZE = 10;

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(POOL_SIZE,
			new ThreadFactory() {
				private int count = 0;

				@Override
				public synchronized Thread newThread(Runnable r) {
					Thread t = new Thread(r, "FinalHttp #" + (++count));
					t.setDaemon(true);
					return t;
				}
			});

	public FinalHttp() {
	}

	public void get(String url, AjaxCallBack<String> callBack) {
		send(url, null, callBack);
	}

	public void post(String url, AjaxParams params, AjaxCallBack<String> callBack) {
		send(url, params == null ? "" : params.getParamString(), callBack);
	}

	/** form 为 null 时发 GET，否则以 form 为表单内容发 POST */
	private void send(final String url, final String form, final AjaxCallBack<String> callBack) {
		final Handler handler = new Handler(Looper.getMainLooper());
		if (Looper.myLooper() == Looper.getMainLooper()) {
			callBack.onStart();
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callBack.onStart();
				}
			});
		}
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final String body = request(url, form);
					handler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(body);
						}
					});
				} catch (final HttpResponseException e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(e, e.getStatusCode(),
									"response status error code:" + e.getStatusCode());
						}
					});
				} catch (final Throwable e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(e, 0, e.getMessage());
						}
					});
				}
			}
		});
	}

	private static String request(String url, String form) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestProperty("Accept-Charset", CHARSET);
			if (form != null) {
				byte[] data = form.getBytes(CHARSET);
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=" + CHARSET);
				conn.setFixedLengthStreamingMode(data.length);
				OutputStream out = conn.getOutputStream();
				try {
					out.write(data);
				} finally {
					out.close();
				}
			}
			int status = conn.getResponseCode();
			if (status < 200 || status >= 300) {
				throw new HttpResponseException(status, conn.getResponseMessage());
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				byte[] b = new byte[4096];
				int n;
				while ((n = in.read(b)) != -1) {
					buf.write(b, 0, n);
				}
				return new String(buf.toByteArray(), CHARSET);
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}
}
