package cn.ixvatia.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * multipart/form-data 上传辅助方法，分隔符与请求头中的 boundary=--my_boundary-- 一致
 */
public class NetUtil {
	/**
	 * Each delimiter line is "--" followed by BOUNDARY. The Content-Type header must declare
	 * exactly BOUNDARY as the boundary.
	 */
	private static final String BOUNDARY = "--my_boundary--";
	private static final String PREFIX = "--";
	private static final String LINE_END = "\r\n";

	/**
	 * 写入普通表单字段
	 */
	public static void writeStringParams(Map<String, String> params, DataOutputStream ds) throws IOException {
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Each part is a delimiter line, its headers, a blank line, the body, then CRLF.
			ds.write((PREFIX + BOUNDARY + LINE_END).getBytes("UTF-8"));
			ds.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END).getBytes("UTF-8"));
			ds.write(LINE_END.getBytes("UTF-8"));
			ds.write(entry.getValue().getBytes("UTF-8"));
			ds.write(LINE_END.getBytes("UTF-8"));
		}
	}

	/**
	 * 写入文件字段
	 */
	public static void writeFileParams(Map<String, File> files, DataOutputStream ds) throws IOException {
		for (Map.Entry<String, File> entry : files.entrySet()) {
			File file = entry.getValue();
			ds.write((PREFIX + BOUNDARY + LINE_END).getBytes("UTF-8"));
			ds.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
					+ file.getName() + "\"" + LINE_END).getBytes("UTF-8"));
			ds.write(("Content-Type: application/octet-stream" + LINE_END).getBytes("UTF-8"));
			ds.write(LINE_END.getBytes("UTF-8"));
			// The file is copied in 4 KB chunks rather than read into memory whole.
			FileInputStream fis = new FileInputStream(file);
			try {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = fis.read(buffer)) != -1) {
					ds.write(buffer, 0, len);
				}
			} finally {
				fis.close();
			}
			ds.write(LINE_END.getBytes("UTF-8"));
		}
	}

	/**
	 * 写入结束分隔符
	 */
	public static void paramsEnd(DataOutputStream ds) throws IOException {
		// The closing delimiter adds "--" after the boundary. Write it once, after all parts.
		ds.write((PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes("UTF-8"));
		ds.flush();
	}

	/**
	 * 读取响应内容（UTF-8）
	 */
	public static String readString(InputStream is) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = is.read(buffer)) != -1) {
			baos.write(buffer, 0, len);
		}
		// Closes the caller's stream. The body is decoded only after all bytes arrive, so
		// multi-byte UTF-8 characters split across reads stay intact.
		is.close();
		return new String(baos.toByteArray(), "UTF-8");
	}
}
