/*
 * Shared constants: the app and action strings a request names, the store's naming strings, and
 * the integer codes used as Message.what values for Handler messages. GetConnection and
 * PostConnection in this package send CONNECTION_START_TAG and CONNECTION_FINISHED_TAG around a
 * request, then send the result under a tag chosen by the caller.
 */
package cn.ixvatia.util;

/**
 * 常量类
 */
public class Constants2 {
	/**
	 * APP操作类型
	 */
	public static final class APP {
		/**
		 * PostConnection writes the app value into the query as app=<value>, so a value of GOODS
		 * gives app=goods.
		 */
		public static String MOBILE = "mobile";
		public static String HOME = "home";
		public static String SETTING = "setting";
		public static String CATEGORY = "category";
		public static String USER = "user";
		public static String GOODS = "goods";
	}
	
	/**
	 * Action 操作类型
	 */
	public static final class Action {
		/**
		 * The server sees the string value, not the field name, and some differ: GET_STORE_SETTING
		 * sends get_setting and GET_CATEGORY_LIST sends get_cate_list. With app goods and
		 * GET_GOODS_DETAIL, PostConnection builds a URL ending in ?app=goods&act=get_goods_detail.
		 */
		public static String INDEX = "index";
		public static String GET_STORE_SETTING = "get_setting";
		public static String GET_STORE_ADS = "get_ad";
		public static String GET_HOME_GOODS_LIST = "get_home_goods_list";
		public static String GET_CATEGORY_LIST = "get_cate_list";
		public static String GET_CATEGORY = "get_category";
		public static String GET_GOODSLIST = "get_goods_list";
		public static String USER_RIGISTER = "register";
		public static String USER_LOGIN = "login";
		public static String GET_GOODS_DETAIL = "get_goods_detail";
		public static String GET_USER_INFO = "get_user_info";
	}
	
	/**
	 * 商城信息类
	 */
	public static final class StoreInfo {
		//商城名称
		public static String STORE_NAME = "shop.example";
		//包名
		public static String PACKAGE_NAME = "com." + STORE_NAME;

		public static final String IMAGE_CACHE = "images";
		public static final String DOMAIN = STORE_NAME;
		public static final String HTTP_DOMAIN = "http://" + DOMAIN;
		public static final String DBNANE = STORE_NAME;
	}
	
	/**
	 * Handler
	 */
	public static final class Tags {
		/**
		 * 子分类
		 */
		public static final int SUB_CATEGORY_TAG = 2;
		/**
		 * 商品列表
		 */
		public final static int PRODUCT_LIST_TAG = 3;
		/**
		 * 商品详细
		 */
		public final static int PRODUCT_DETAIL_TAG = 4;
		/**
		 * 新闻列表
		 */
		public final static int NEWS_LIST_TAG = 5;
		/**
		 * 新闻详细
		 */
		public final static int NEWS_DETAIL_TAG = 6;
		/**
		 * 公司 信息
		 */
		public final static int COMPANY_INFO_TAG = 7;
		/**
		 * 公司定位
		 */
		public final static int COMPANY_LOCATION_TAG = 8;
		/**
		 * 首页
		 */
		public final static int HOME_TAG = 9;
		/**
		 * 首页广告
		 */
		public final static int HOME_AD_TAG = 10;
		/**
		 * 商城设置
		 */
		public final static int STORE_SETTING_TAG = 11;
		/**
		 * 注册
		 */
		public static final int REGISTER_TAG = 12;
		/**
		 * 登录
		 */
		public static final int LOGIN_TAG = 13;
		/**
		 * 收藏
		 */
		public static final int GOODS_ADD_COLLECT_TAG = 14;
		/**
		 * 评论
		 */
		public static final int GOODS_COMMENTS_TAG = 15;
		/**
		 * 得到子分类
		 */
		public static final int CHILD_CATEGROY_TAG = 16;
		/**
		 * 版本检测
		 */
		public static final int VERSION = 17;
		/**
		 * 新版本更新
		 */
		public static final int UPDATA_CLIENT = 18;
		/**
		 * 无法得到版本信息
		 */
		public static final int GET_UNDATAINFO_ERROR = 19;
		/**
		 * 下载失败
		 */
		public static final int DOWN_ERROR = 20;
		/**
		 * 获取用户信息成功
		 */
		public static final int USER_INFO = 21;
		/**
		 * 用户头像修改
		 */
		public static final int USER_HEAD_UPDATE = 22;
		/**
		 * 用户性别修改
		 */
		public static final int USER_SEX_UPDATE = 23;
		/**
		 * 用户信息修改
		 */
		public static final int USER_INFO_UPDATE = 24;
		
		/**
		 * The numbers are not in sequence, and a Handler tells messages apart only by what. A new
		 * tag must not reuse a value in use here, above all 100 and 101. The connection tasks send
		 * those two on the same Handler that receives the caller's own tag.
		 */
		public static final int CATEGORY_TAG = 1;
		public static final int GOODS_DETAIL_COLOR_CLICK_TAG = 104;
		public static final int COUPON_TAG = 41;//优惠券
		public static final int HISTORY_TAG = 43;//历史纪录
		public static final int HOT_SEARCH = 40;//热门搜索
		public static final int MY_COMMENT_TAG = 42;//我的评价
		//连接开始
		public static final int CONNECTION_START_TAG = 100;
		//连接结束
		public static final int CONNECTION_FINISHED_TAG = 101;
		//加载更多标记
		public static final int LOAD_MORE_TAG = 103;

		public static final int CART_ADD_TAG = 60;//购物车添加
		public static final int AREA_PROVICE_TAG = 51;//省份
		public static final int AREA_CITY_TAG=52;//城市
		public static final int AREA_TOWN_TAG=53;//镇
	}
	
	/**
	 * Holds an error code rather than a Handler tag, and it is not part of the Tags numbering.
	 */
	public static final class Errors {
		public static final int REQUEST_EXCEPTION_CODE = 404;//数据解析404数据返回异常
	}
}
