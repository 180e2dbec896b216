package cn.ixvatia.util.domain;

/**
 * 网络请求返回结果，content为服务器返回的原始内容（JSON文本），请求失败时为""
 */
public class ResponseInfo {
	/**
	 * Defaults to "" so a failed request yields "" rather than null. Passing null to setContent
	 * breaks this.
	 */
	private String content = "";

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
