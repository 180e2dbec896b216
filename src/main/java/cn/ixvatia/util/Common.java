package cn.ixvatia.util;

import cn.ixvatia.util.domain.ImageResource;
import cn.ixvatia.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面之间共享的静态数据
 */
public class Common {
	// 当前选中的分类/商品id
	public static String PUBLIC_ID;
	// 首页特殊分类id
	public static String PUBLIC_ID_SPECIAL;
	// 商品详情的图片列表，供大图浏览页使用
	public static List<ImageResource> GoodsImages = new ArrayList<ImageResource>();
	// 颜色、尺码属性选项
	public static List<MyTextView> colorList = new ArrayList<MyTextView>();
	/**
	 * All fields are static. They last as long as the process, and each write replaces the value
	 * for every page.
	 */
	public static List<MyTextView> sizeList = new ArrayList<MyTextView>();
	// 当前选中的颜色、尺码
	public static String colorText;
	public static String sizeText;
	// 未选择
	public static final String NO_CHOOSE = "未选择";
}
