package cn.ixvatia.util.domain;

/**
 * 图片资源：原图地址及是否需要加载图片
 */
public class ImageResource {
	/**
	 * Stays false until setNeedBitmap is called.
	 */
	private boolean needBitmap;
	private String orginUrl;

	public void setNeedBitmap(boolean needBitmap) {
		this.needBitmap = needBitmap;
	}

	public String getOrginUrl() {
		return orginUrl;
	}

	public void setOrginUrl(String orginUrl) {
		this.orginUrl = orginUrl;
	}
}
