package cn.ixvatia.util;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 通用工具类：判空、输入校验、图片下载
 */
public class Utils {
	private static final Pattern EMAIL_PATTERN = Pattern
			.compile("^[A-Za-z0-9_.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$");
	// 大陆手机号：1开头的11位数字
	private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");

	// 用户名长度 3-20 个字符
	private static final int NAME_MIN_LENGTH = 3;
	private static final int NAME_MAX_LENGTH = 20;
	// 密码长度 6-20 个字符
	private static final int PWD_MIN_LENGTH = 6;
	private static final int PWD_MAX_LENGTH = 20;

	/**
	 * 判空：null、""、空的JSONArray/集合/Map为空；字符串"[]"不算空；其他对象不为空
	 */
	public static boolean isEmpty(Object obj) {
		if (obj == null) {
			return true;
		}
		if (obj instanceof String) {
			return ((String) obj).length() == 0;
		}
		if (obj instanceof Collection) {
			return ((Collection<?>) obj).isEmpty();
		}
		if (obj instanceof Map) {
			return ((Map<?, ?>) obj).isEmpty();
		}
		// Every other type, including arrays and numbers, counts as non-empty.
		return false;
	}

	/**
	 * 邮箱格式校验
	 */
	public static boolean emailValidate(String email) {
		if (email == null) {
			return false;
		}
		return EMAIL_PATTERN.matcher(email.trim()).matches();
	}

	/**
	 * 用户名长度校验（3-20个字符）
	 */
	public static boolean nameLengthVdt(String name) {
		if (name == null) {
			return false;
		}
		// length() counts UTF-16 units, so a character outside the BMP counts as 2.
		int length = name.length();
		return length >= NAME_MIN_LENGTH && length <= NAME_MAX_LENGTH;
	}

	/**
	 * 密码长度校验（6-20个字符）
	 */
	public static boolean numLengthVdt(String password) {
		if (password == null) {
			return false;
		}
		int length = password.length();
		return length >= PWD_MIN_LENGTH && length <= PWD_MAX_LENGTH;
	}

	/**
	 * 手机号校验
	 */
	public static boolean isPhone(String phone) {
		if (phone == null) {
			return false;
		}
		return PHONE_PATTERN.matcher(phone.trim()).matches();
	}

	/**
	 * 下载网络图片，无法解码时返回null
	 */
	public static Bitmap getImage(String url) throws IOException {
		// Connect timeout is 5 s and read timeout is 10 s.
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		conn.setRequestMethod("GET");
		try {
			// A non-200 status throws. A 200 whose body is not a decodable image returns null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
			}
			InputStream is = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	// ---- 反射工具：对象的字段即表的列（DBHander用） ----

	/**
	 * 对象的字段：从父类到子类，不含静态、transient字段和BaseObject、Object自身的字段
	 */
	private static List<Field> getFields(Object obj) {
		List<Class<?>> classes = new ArrayList<Class<?>>();
		// Inserting at index 0 orders classes from superclass to subclass. This order fixes the
		// column order used by converteToSQL and converteToArgs.
		for (Class<?> c = obj.getClass(); c != null && c != Object.class
				&& c != BaseObject.class; c = c.getSuperclass()) {
			classes.add(0, c);
		}
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c : classes) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				// Synthetic fields, such as the outer-instance reference of an inner class, are
				// not columns.
				if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
					continue;
				}
				// Lets private fields be read and written below.
				f.setAccessible(true);
				fields.add(f);
			}
		}
		return fields;
	}

	/**
	 * 对象的全部字段名
	 */
	public static List<String> getAllKeys(Object obj) {
		return getAllKeys(obj, null);
	}

	/**
	 * 对象中名字在columns里的字段名；columns为null时取全部
	 */
	public static List<String> getAllKeys(Object obj, List<String> columns) {
		List<String> keys = new ArrayList<String>();
		for (Field f : getFields(obj)) {
			// The result follows field order, not the order of columns. Names in columns that
			// match no field are ignored.
			if (columns == null || columns.contains(f.getName())) {
				keys.add(f.getName());
			}
		}
		return keys;
	}

	/**
	 * 字段名 -> 字段值
	 */
	public static Map<String, Object> converteToMap(Object obj) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (Field f : getFields(obj)) {
			try {
				// If a subclass field has the same name as a parent field, the subclass value is
				// put last and wins.
				map.put(f.getName(), f.get(obj));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return map;
	}

	/**
	 * 字段名 -> 字段类型
	 */
	public static Map<String, Class<?>> fieldTypeMap(Object obj) {
		return fieldTypeMap(obj, null);
	}

	/**
	 * 名字在columns里的字段：字段名 -> 字段类型；columns为null时取全部
	 */
	public static Map<String, Class<?>> fieldTypeMap(Object obj, List<String> columns) {
		Map<String, Class<?>> map = new LinkedHashMap<String, Class<?>>();
		for (Field f : getFields(obj)) {
			if (columns == null || columns.contains(f.getName())) {
				map.put(f.getName(), f.getType());
			}
		}
		return map;
	}

	/**
	 * 类型编号，决定DBHander用哪个Cursor方法读列：0 int，1 String，2 double，3 float，4 short，
	 * 6 long，7 byte[]；其他类型 -1（不读）
	 */
	public static int classTypeJudge(Class<?> type) {
		// Code 5 is never returned. boolean and every other unlisted type get -1.
		if (type == int.class || type == Integer.class) {
			return 0;
		} else if (type == String.class) {
			return 1;
		} else if (type == double.class || type == Double.class) {
			return 2;
		} else if (type == float.class || type == Float.class) {
			return 3;
		} else if (type == short.class || type == Short.class) {
			return 4;
		} else if (type == long.class || type == Long.class) {
			return 6;
		} else if (type == byte[].class) {
			return 7;
		}
		return -1;
	}

	/**
	 * 新建一个与template同类的对象，用map里的值填字段；map为null（没查到行）时返回null
	 */
	public static Object convertMapToObject(Object template, Map<String, Object> map) {
		if (map == null) {
			return null;
		}
		try {
			// The template's class needs an accessible no-argument constructor. Otherwise the
			// failure is rethrown as a RuntimeException.
			Object obj = template.getClass().newInstance();
			for (Field f : getFields(obj)) {
				if (map.containsKey(f.getName())) {
					// Each value must fit the field type. A mismatched value, or null for a
					// primitive field, throws and is rethrown unchecked.
					f.set(obj, map.get(f.getName()));
				}
			}
			return obj;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 对象的全部字段转成ContentValues
	 */
	public static ContentValues converteToContentValues(Object obj) {
		return converteToContentValues(obj, null);
	}

	/**
	 * 名字在fields里的字段转成ContentValues；fields为null时取全部
	 */
	public static ContentValues converteToContentValues(Object obj, List<String> fields) {
		ContentValues values = new ContentValues();
		Map<String, Object> map = converteToMap(obj);
		for (String key : getAllKeys(obj, fields)) {
			Object value = map.get(key);
			// null is stored as SQL NULL.
			if (value == null) {
				values.putNull(key);
			} else if (value instanceof byte[]) {
				values.put(key, (byte[]) value);
			} else if (value instanceof Integer) {
				values.put(key, (Integer) value);
			} else if (value instanceof Long) {
				values.put(key, (Long) value);
			} else if (value instanceof Short) {
				values.put(key, (Short) value);
			} else if (value instanceof Double) {
				values.put(key, (Double) value);
			} else if (value instanceof Float) {
				values.put(key, (Float) value);
			} else if (value instanceof Boolean) {
				values.put(key, (Boolean) value);
			} else {
				// Any other type, such as Character, is stored as its toString() text.
				values.put(key, value.toString());
			}
		}
		return values;
	}

	/**
	 * 对象的全部字段拼成一条INSERT语句
	 */
	public static String converteToSQL(String table, Object obj) {
		return converteToSQL(table, obj, null);
	}

	/**
	 * 名字在fields里的字段拼成一条INSERT语句，值用?占位（由converteToArgs按同样顺序给出）；fields为null时取全部
	 */
	public static String converteToSQL(String table, Object obj, List<String> fields) {
		StringBuilder columns = new StringBuilder();
		StringBuilder values = new StringBuilder();
		// Columns and placeholders come from one loop, so their counts always match. Example:
		// fields id and name give "INSERT INTO t (id,name) VALUES (?,?)". Table and column names
		// are not quoted.
		for (String key : getAllKeys(obj, fields)) {
			if (columns.length() > 0) {
				columns.append(",");
				values.append(",");
			}
			columns.append(key);
			values.append("?");
		}
		return "INSERT INTO " + table + " (" + columns + ") VALUES (" + values + ")";
	}

	/**
	 * converteToSQL语句的参数值，顺序与其字段相同
	 */
	public static Object[] converteToArgs(Object obj, List<String> fields) {
		Map<String, Object> map = converteToMap(obj);
		List<Object> args = new ArrayList<Object>();
		// Uses the same key order as converteToSQL, so each arg lines up with its "?".
		for (String key : getAllKeys(obj, fields)) {
			args.add(map.get(key));
		}
		return args.toArray();
	}
}
