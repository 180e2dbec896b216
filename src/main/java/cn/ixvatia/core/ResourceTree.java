package cn.ixvatia.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 界面文字资源树：按key取提示文字
 */
public class ResourceTree {
	/**
	 * Filled once at class load and shared by every caller. The map is public and mutable.
	 */
	public static Map<String, String> treeMap = new HashMap<String, String>();

	static {
		treeMap.put("register_title", "注册");
		treeMap.put("register_name_not_empty", "用户名不能为空");
		treeMap.put("register_email_not_empty", "邮箱不能为空");
		treeMap.put("register_email_invalid", "邮箱格式不正确");
		treeMap.put("register_pwd_input_not_same", "两次输入的密码不一致");
		treeMap.put("username_length_validate_tip", "用户名长度应为3-20个字符");
		treeMap.put("password_length_validate_tip", "密码长度应为6-20个字符");
		treeMap.put("goods_list_title", "商品列表");
		treeMap.put("public_request_exception_tip", "请求失败，请稍后重试");
		treeMap.put("category_request_error_tip", "获取数据失败，请重试");
		treeMap.put("public_request_dialog_title_tip", "提示");
		treeMap.put("public_request_dialog_wait_tip", "正在处理，请稍候...");
	}

	private static ResourceTree resourceTree;

	private ResourceTree() {
	}

	/**
	 * The context is not used. Every call returns the same instance.
	 */
	public static synchronized ResourceTree getInstance(Context context) {
		if (resourceTree == null) {
			resourceTree = new ResourceTree();
		}
		return resourceTree;
	}

	public String getValue(String key) {
		// A key that is not in the map returns null.
		return treeMap.get(key);
	}
}
