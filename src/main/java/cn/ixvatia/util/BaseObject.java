package cn.ixvatia.util;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * 实体基类，子类需有公有无参构造方法（DBHander用newInstance创建）
 */
public class BaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	public BaseObject() {
	}

	/**
	 * 按字段名给本对象的字段赋值，基本类型字段由Field.set自动拆箱
	 */
	public void setValueForKey(String key, Object value) {
		Class<?> clazz = getClass();
		// Walks up the superclasses so that inherited fields are found too. An unknown key is
		// ignored silently.
		while (clazz != null && clazz != Object.class) {
			try {
				Field field = clazz.getDeclaredField(key);
				field.setAccessible(true);
				field.set(this, value);
				return;
			} catch (NoSuchFieldException e) {
				clazz = clazz.getSuperclass();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				return;
			} catch (IllegalArgumentException e) {
				// A value of the wrong type, or null for a primitive field, is logged and skipped.
				e.printStackTrace();
				return;
			}
		}
	}
}
